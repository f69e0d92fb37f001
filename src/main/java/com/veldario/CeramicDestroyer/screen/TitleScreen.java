/*
 * Shows the title over background sprite 8, plus a Play button. A tap on the button starts a
 * ButtonPanel press, and once the press has run its time, update opens screen 3. onEnter has to
 * run first: it clears any press left from another screen and starts the menu music when musicOn
 * is 1.
 */
package com.veldario.CeramicDestroyer.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.SpriteUtils;

/**
 * Title: the game's name and a Play button that opens the carousel of level groups (screen 3).
 */
public final class TitleScreen implements InputHandler {
   private static final int TITLE_SPRITE = 312;
   private static final int PLAY_SPRITE = 313;
   private static final int[] playPosition = new int[]{240, 560};

   public final void onEnter() {
      ButtonPanel.reset();
      if(GameState.musicOn == 1) {
         Engine.audio.playMusic("audio/bgm_menu.ogg");
      }
   }

   @Override
   public final void update(float delta) {
      Engine.graphics.draw(8, 240, 400, 0);
      Engine.graphics.draw(TITLE_SPRITE, 240, 250, 1);
      // While press 0 is under way, the button is left out here and ButtonPanel draws the pressed
      // look in its place.
      if(ButtonPanel.getState() != 0) {
         Engine.graphics.draw(PLAY_SPRITE, playPosition[0], playPosition[1], 1);
      }

      ButtonPanel.update(delta);
      // pollResult hands back 0 only once, after 0.2 s of frames, so the switch happens a single
      // time.
      if(ButtonPanel.pollResult(delta) == 0) {
         ScreenManager.instance.showScreen(3);
      }
   }

   @Override
   public final boolean onTouch(MotionEvent event) {
      synchronized(this) {
         if(event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
         }
         // The touch is already in game coordinates, scaled by GameActivity.
         if(SpriteUtils.hitTest((int)event.getX(), (int)event.getY(), 2, 2, 2, 2, PLAY_SPRITE, playPosition[0], playPosition[1])) {
            // press does nothing while another press is under way, so repeated taps start no
            // second press. 8 is the sound passed on.
            ButtonPanel.press(0, playPosition[0], playPosition[1], 1.0F, 8);
         }
         return true;
      }
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public final boolean onKeyUp(int keyCode, KeyEvent event) {
      synchronized(this) {
         // Back quits, as on the splash.
         if(keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
            return true;
         }
         return false;
      }
   }
}
