/*
 * Draws a menu with the next entry number (currentLevel+1), a percent counter set through
 * setPercent, and two buttons that slide up into place. onEnter must run before update, because it
 * sets the digits and starts the slide. update then draws everything, hands off to ButtonPanel and
 * acts on its result: button 0 switches to screen 2 and button 1 to screen 4. Touches and the back
 * key press buttons through ButtonPanel, but only once the slide has settled.
 */
package com.veldario.CeramicDestroyer.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.SpriteUtils;

public final class MenuScreen implements InputHandler {
   private static final int[] digitFrames = new int[]{75, 76, 77, 78, 79, 80, 81, 82, 83, 84};
   private static final int[] titleFrames = new int[]{147, 203};
   private static final int[][] buttonPositions = new int[][]{{114, 710}, {366, 710}};
   private static final float[] buttonScales = new float[]{1.0F, 1.0F};
   private static final int[] buttonSounds = new int[]{8, 8};
   /**
    * This field is static, so the value from setPercent survives across onEnter calls and screen
    * instances.
    */
   private static int percent;
   private static final int[] counterFrames = new int[]{208, 209, 210, 211, 212, 213, 214, 215, 216, 217};
   private int hundreds;
   private int tens;
   private int ones;
   private float slideOffset;
   private float slideSpeed;

   public static void setPercent(int value) {
      percent = value;
   }

   private boolean isSettled() {
      return this.slideOffset == 0.0F;
   }

   /**
    * Splits currentLevel+1 into decimal digits, e.g. level 122 gives 123, which is 1, 2 and 3. This
    * assumes currentLevel+1 stays below 1000 so that each digit indexes digitFrames.
    */
   public final void onEnter() {
      ButtonPanel.reset();
      this.slideOffset = 1.0F;
      this.slideSpeed = 0.12F;
      this.hundreds = (GameState.currentLevel + 1) / 100;
      this.tens = (GameState.currentLevel + 1) / 10 - this.hundreds * 10;
      this.ones = GameState.currentLevel + 1 - this.tens * 10 - this.hundreds * 100;
      Engine.audio.stopMusic();
   }

   @Override
   public final void update(float delta) {
      Engine.graphics.draw(8, 240, 400, 0);
      Engine.graphics.draw(206, 240, 105, 1);
      // Each dropped digit moves the label and the digits 16 px right, e.g. entry 9 draws its
      // single digit at 345 instead of 313.
      if(this.hundreds > 0) {
         Engine.graphics.draw(164, 185, 171, 1);
         Engine.graphics.draw(digitFrames[this.hundreds], 313, 168, 1);
         Engine.graphics.draw(digitFrames[this.tens], 345, 168, 1);
         Engine.graphics.draw(digitFrames[this.ones], 377, 168, 1);
      } else if(this.tens > 0) {
         Engine.graphics.draw(164, 201, 171, 1);
         Engine.graphics.draw(digitFrames[this.tens], 329, 168, 1);
         Engine.graphics.draw(digitFrames[this.ones], 361, 168, 1);
      } else {
         Engine.graphics.draw(164, 217, 171, 1);
         Engine.graphics.draw(digitFrames[this.ones], 345, 168, 1);
      }

      Engine.graphics.draw(207, 240, 315, 1);
      Engine.graphics.draw(190, 256, 414, 1);
      Engine.graphics.draw(189, 396, 414, 1);
      Engine.graphics.draw(191, 418, 414, 1);
      Engine.graphics.draw(188, 356, 414, 1);
      Engine.graphics.draw(179, 373, 414, 1);
      Engine.graphics.draw(219, 304, 412, 1);
      Engine.graphics.draw(218, 205, 393, 1);
      DigitDrawer.drawNumber(percent, 145, 393, 46, counterFrames);

      for(int i = 0; i < 2; ++i) {
         // The pressed button is skipped here, because ButtonPanel.update draws it.
         if(ButtonPanel.getState() != i) {
            // Buttons rest 40 px above their table y and start 240*slideOffset lower, i.e. 240 px
            // down on the first frame.
            Engine.graphics.draw(titleFrames[i], buttonPositions[i][0], (float)(buttonPositions[i][1] - 40) + 240.0F * this.slideOffset, 1);
         }
      }

      ButtonPanel.update(delta);
      // A result of 2, or any value not matched here, leaves this screen showing.
      switch(ButtonPanel.pollResult(delta)) {
      case 0:
         if(GameState.musicOn == 1) {
            Engine.audio.playMusic("audio/bgm_menu.ogg");
         }

         ScreenManager.instance.showScreen(2);
         break;
      case 1:
         if(GameState.musicOn == 1) {
            Engine.audio.playMusic("audio/bgm_menu.ogg");
         }

         // Maps the entry index to its group of 20, e.g. level 45 gives 2.
         GameState.currentGroup = GameState.currentLevel / 20;
         ScreenManager.instance.showScreen(4);
         break;
      case 2:
      }

      // The slide steps once per frame, not per delta: offset goes 1.0, 0.88, 0.768 and so on.
      // Speed drops by 0.008 each frame until it is no longer above 0.015.
      if(this.slideOffset > 0.0F) {
         this.slideOffset -= this.slideSpeed;
         if(this.slideSpeed > 0.015F) {
            this.slideSpeed -= 0.008F;
         }

         // Clamping to exactly 0 matters because isSettled tests for 0.0F. A negative offset would
         // block all button input.
         if(this.slideOffset < 0.0F) {
            this.slideOffset = 0.0F;
         }
      }

   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key downs are never consumed; only onKeyUp reacts to keys.
      return false;
   }

   @Override
   public final boolean onTouch(MotionEvent event) {
      synchronized(this) {
         boolean handled;
         // Every down event is consumed, even when no button is hit or the buttons are still
         // sliding.
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(this.isSettled()) {
               int x = (int)event.getX();
               int y = (int)event.getY();
               for(int i = 0; i < 2; ++i) {
                  // The hit test uses each button's rest position. Every button hit in the loop is
                  // pressed.
                  if(SpriteUtils.hitTest(x, y, 2, 2, 2, 2, titleFrames[i], buttonPositions[i][0], buttonPositions[i][1] - 40)) {
                     ButtonPanel.press(i, buttonPositions[i][0], buttonPositions[i][1] - 40, buttonScales[i], buttonSounds[i]);
                  }
               }
            }
            handled = true;
         } else {
            handled = false;
         }
         return handled;
      }
   }

   @Override
   public final boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean handled = true;
      synchronized(this) {
         // Back acts like tapping button 1, which leads to screen 4, but only once the slide has
         // settled. The key is consumed either way.
         if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.isSettled()) {
               ButtonPanel.press(1, buttonPositions[1][0], buttonPositions[1][1] - 40, buttonScales[1], buttonSounds[1]);
            }
         } else {
            handled = false;
         }
         return handled;
      }
   }
}
