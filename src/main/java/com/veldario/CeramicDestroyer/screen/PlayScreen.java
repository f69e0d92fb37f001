/*
 * Plays one level on its group's ceramic image. The image is loaded as sprite 315, and blasts
 * clear it pixel by pixel. onEnter resets every board part. Each update then draws and advances
 * the parts in a fixed order, fires at most one queued blast and checks for the level's end. A tap
 * spends the tray's first item only when no shots are flying, the bonus sequence is finished and
 * the tray is not empty. Once gameOver is set, a result banner runs, and when the banner ends the
 * screen switches to the cleared or failed screen.
 */
package com.veldario.CeramicDestroyer.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.board.ArcField;
import com.veldario.CeramicDestroyer.board.BobbingBubbles;
import com.veldario.CeramicDestroyer.board.DebrisPool;
import com.veldario.CeramicDestroyer.board.EffectQueue;
import com.veldario.CeramicDestroyer.board.FlashIndicators;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.veldario.CeramicDestroyer.board.ItemTray;
import com.veldario.CeramicDestroyer.board.MilestoneBanner;
import com.veldario.CeramicDestroyer.board.ScoreHud;
import com.veldario.CeramicDestroyer.board.ShotSequence;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.f;

/**
 * The level GameState.currentLevel: each tap spends the tray's first item on the ceramic, and the
 * level ends when the ceramic is gone or nothing is left to do, cleared at 90% or more.
 */
public final class PlayScreen implements InputHandler {
   private static final int MAP_SPRITE = 315;
   /**
    * A queued blast goes off after this many frames.
    */
   private static final int BLAST_FRAMES = 5;
   private static final int BLAST_RADIUS = 50;
   private final EffectQueue effectQueue = new EffectQueue();
   private final FlashIndicators flash = new FlashIndicators();
   private final ArcField arcField = new ArcField(this.effectQueue, this.flash);
   private final ItemTray itemTray = new ItemTray();
   private final ShotSequence shotSequence = new ShotSequence(this.itemTray);
   private final DebrisPool debrisPool = new DebrisPool();
   private final ScoreHud scoreHud = new ScoreHud();
   private final MilestoneBanner banner = new MilestoneBanner();
   private final BobbingBubbles bubbles = new BobbingBubbles();
   private f map;

   public final void onEnter() {
      GameState.setHudY(0);
      // Twenty levels share one ceramic, e.g. level 45 uses background 45 / 20 = 2. The same map
      // object backs the sprite, the arc field and the score count.
      this.map = GameState.backgrounds[GameState.currentLevel / 20].copy();
      Engine.graphics.loadImage(MAP_SPRITE, this.map);
      this.arcField.loadLevel(this.map);
      this.scoreHud.reset();
      this.scoreHud.countTargets(this.map);
      this.itemTray.loadSlots(GameState.currentLevel);
      this.shotSequence.reset();
      this.effectQueue.reset();
      this.debrisPool.clear();
      this.flash.reset();
      this.banner.reset();
      this.bubbles.randomize();
      // comboCount and gameOver are static, so they must be cleared for a retry or for the next
      // level.
      GameState.comboCount = 0;
      GameState.gameOver = false;
   }

   private boolean blastQueued() {
      // A head slot holding -1 means no blast is waiting.
      return this.effectQueue.queueIds[this.effectQueue.head] != -1;
   }

   // Clears the ceramic within BLAST_RADIUS of the blast, each pixel one hit.
   private void blast(int x, int y) {
      for(int px = x - BLAST_RADIUS; px <= x + BLAST_RADIUS; ++px) {
         for(int py = y - BLAST_RADIUS; py <= y + BLAST_RADIUS; ++py) {
            // This scans a 101 x 101 square and keeps only pixels inside the circle. Pixels whose
            // low byte is at or below the threshold are skipped, so pixels already cleared score
            // no second hit.
            if((px - x) * (px - x) + (py - y) * (py - y) <= BLAST_RADIUS * BLAST_RADIUS && (this.map.a(px, py) & 255) > GameState.ceramicThreshold) {
               this.map.setPixel(px, py, 0);
               this.scoreHud.registerHit();
               this.banner.countUp();
            }
         }
      }
      // The percent is refreshed once, after all of the blast's hits, and the debris count follows
      // its step.
      this.scoreHud.updatePercent();
      this.debrisPool.spawn(this.scoreHud.getPercentStep(), x, y);
   }

   @Override
   public final void update(float delta) {
      Engine.graphics.draw(MAP_SPRITE, 0, 0, 0);
      this.bubbles.updateAndDraw(delta);
      this.arcField.updateArcs(delta);
      this.arcField.updateBalls(delta);
      this.arcField.updateShots(delta);
      this.arcField.drawShots();
      this.arcField.updateSmoke(delta);
      this.effectQueue.update(delta);
      // The && stops count from advancing when nothing waits. The blast fires on the frame where
      // count reaches BLAST_FRAMES.
      if(this.blastQueued() && ++this.effectQueue.count >= BLAST_FRAMES) {
         int head = this.effectQueue.head;
         this.blast(this.effectQueue.queueXs[head], this.effectQueue.queueYs[head]);
         this.effectQueue.dequeue();
         // A tap's blasts that clear enough together show a banner, and each one shown is a combo.
         if(!this.blastQueued() && !this.banner.isActive()) {
            // startByCount may decline to show a banner, so isActive is checked again before a
            // combo is counted.
            this.banner.startByCount();
            if(this.banner.isActive()) {
               ++GameState.comboCount;
            }
         }
      }
      this.debrisPool.update(delta);
      this.debrisPool.draw();
      // While the bonus sequence flashes, indicator 0 is triggered again on every frame.
      if(this.shotSequence.isFlashing()) {
         this.shotSequence.updateFlash(delta);
         this.flash.trigger(0);
      }
      this.flash.update(delta);
      // Only one of the two is drawn each frame: the sequence once it is completed, otherwise the
      // tray.
      if(this.shotSequence.isCompleted()) {
         this.shotSequence.draw();
      } else {
         this.itemTray.draw();
      }
      this.shotSequence.update(delta);
      this.scoreHud.updateAndDraw(delta);
      this.banner.update(delta);

      // The end is decided once, because gameOver stops this check. The banner's flag is true at
      // 90% or more.
      if(!GameState.gameOver) {
         // Idle means nothing can still clear ceramic: the tray's first slot is empty, no shots
         // fly, the bonus sequence is finished, no blast waits and no icon is left to collect.
         boolean idle = this.itemTray.isFirstSlotEmpty() && this.arcField.hasNoShots() && this.shotSequence.isFinished() && !this.blastQueued() && !this.shotSequence.isIconShowing();
         if(this.scoreHud.getRemaining() == 0 || idle) {
            GameState.gameOver = true;
            this.banner.startByFlag(this.scoreHud.getPercent() >= 90);
         }
      } else if(!this.banner.isActive()) {
         int percent = this.scoreHud.getPercent();
         if(percent >= 90) {
            StageScreen.setResult(this.scoreHud.getHits(), GameState.comboCount, percent);
            ScreenManager.instance.showScreen(5);
         } else {
            MenuScreen.setPercent(percent);
            ScreenManager.instance.showScreen(6);
         }
      }
   }

   @Override
   public final boolean onTouch(MotionEvent event) {
      synchronized(this) {
         // Moves and lifts are ignored and reported as not consumed.
         if(event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
         }
         float x = event.getX();
         float y = event.getY();
         // checkHit runs on every press, before the tray condition is tested.
         this.shotSequence.checkHit(x, y);
         if(this.arcField.hasNoShots() && this.shotSequence.isFinished() && !this.itemTray.isFirstSlotEmpty()) {
            // Items 0 and 3 both go to onTap, 1 places a bomb, and 2 launches the spread. Any
            // other value matches no case but is still shifted off the tray below.
            switch(this.itemTray.getFirstSlot()) {
            case 0:
            case 3:
               this.arcField.onTap(x, y);
               break;
            case 1:
               this.arcField.spawnBall(x, y);
               break;
            case 2:
               // The spread of three leaves from the tray's first slot toward the tap.
               float startX = ItemTray.getFirstSlotX();
               float startY = ItemTray.getFirstSlotY();
               // atan2(dx, dy) measures the angle from the y axis, e.g. a tap straight above the
               // slot gives dx 0, dy below 0 and an angle of π.
               this.arcField.launchShots((float)Math.atan2(x - startX, y - startY), startX, startY);
               break;
            }
            // After any item the tray shifts and bounces, and the bonus sequence advances one
            // turn.
            this.itemTray.shiftSlots();
            this.itemTray.setBouncing(true);
            this.shotSequence.advance();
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
         // Back leaves for the level page; the next onEnter rebuilds the level from scratch.
         if(keyCode == KeyEvent.KEYCODE_BACK) {
            ScreenManager.instance.showScreen(4);
            return true;
         }
         return false;
      }
   }
}
