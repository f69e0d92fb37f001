/*
 * Shows the outcome of a finished entry. setResult stores points, combo and accuracy. onEnter
 * turns them into a total score and star rating, updates best score, stars and unlock, then saves.
 * update plays the reveal each frame: phase 0 counts the score up, then drops the earned stars one
 * by one, each with a burst animation and a short SpriteUtils offset sequence. Phase 1 slides the
 * three buttons up. Input is accepted only after the slide settles, and ButtonPanel's result picks
 * screen 2, screen 4 or the next entry.
 */
package com.veldario.CeramicDestroyer.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.Storage;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.SpriteUtils;

public final class StageScreen implements InputHandler {
   private static final int[] buttonFrames = new int[]{147, 203, 202};
   private static final int[][] buttonPositions = new int[][]{{114, 729}, {366, 729}, {240, 640}};
   private static final float[] buttonScales = new float[]{1.0F, 1.0F, 1.0F};
   private static final int[] buttonSounds = new int[]{8, 8, 8};
   /**
    * These are set by setResult, which must come before onEnter because onEnter reads all three.
    */
   private static int lastPoints;
   private static int lastCombo;
   private static int accuracy;
   private static final int[] digitFrames = new int[]{75, 76, 77, 78, 79, 80, 81, 82, 83, 84};
   private static final int[] scoreDigitFrames = new int[]{169, 170, 171, 172, 173, 174, 175, 176, 177, 178};
   private static final int[] countDigitFrames = new int[]{179, 180, 181, 182, 183, 184, 185, 186, 187, 188};
   private static final int[] bonusDigitFrames = new int[]{192, 193, 194, 195, 196, 197, 198, 199, 200, 201};
   /**
    * -1 marks the end of each frame list. The flash loops when it reaches the marker and each
    * burst stops.
    */
   private static final int[] flashFrames = new int[]{148, 149, 150, 151, 152, 151, 150, 149, -1};
   private static final int[] bonusAnimFrames = new int[]{153, 154, 155, 156, 157, 158, 159, 160, 161, 162, -1};
   private int hundreds;
   private int tens;
   private int ones;
   private int phase;
   private float countProgress;
   private int scoreValue;
   private int bestScore;
   private int totalStars;
   private boolean newRecord;
   private int flashIndex;
   private int flashTimer;
   private int stars;
   private int starsShown;
   private float[] starScales = new float[3];
   private float[] starSpeeds = new float[3];
   private int accuracyHundreds;
   private int accuracyTens;
   private int accuracyOnes;
   private int buttonCount;
   private float slideOffset;
   private float slideSpeed;
   /**
    * Index 10 points at bonusAnimFrames' -1, which hides a burst until phase 0 sets its index to
    * 0.
    */
   private int[] starFrameIndex = new int[5];
   private float[] starTimers = new float[5];
   private int[] starXs = new int[5];
   private int[] starYs = new int[5];
   private boolean wiping;
   private int wipeStep;
   /**
    * A wipe applies these setOffset pairs one per update.
    */
   private static final int[] wipeFrames = new int[]{3, 1, 0, 4};
   private static final int[] wipeOffsets = new int[]{-2, 3, 2, 1};

   public static void setResult(int points, int combo, int accuracyPercent) {
      lastPoints = points;
      lastCombo = combo;
      accuracy = accuracyPercent;
   }

   private void setWiping(boolean enabled) {
      this.wiping = enabled;
      this.wipeStep = 0;
   }

   private boolean isSettled() {
      return this.slideOffset == 0.0F;
   }

   public final void onEnter() {
      ButtonPanel.reset();
      this.phase = 0;
      this.slideOffset = 1.0F;
      // Unlike MenuScreen, this speed is applied per unit of delta, and only in phase 1.
      this.slideSpeed = 3.5F;
      this.flashIndex = 0;
      this.flashTimer = 0;
      this.countProgress = 0.0F;
      this.starsShown = 0;
      this.soundTimer = 0.0F;

      for(int i = 0; i < 3; ++i) {
         // A scale of 6.0 marks a star that has not started dropping; update skips drawing it
         // until the scale changes.
         this.starScales[i] = 6.0F;
         this.starSpeeds[i] = 0.8F;
      }

      this.buttonCount = 3;
      // Same digit split as MenuScreen: currentLevel+1 must stay below 1000.
      this.hundreds = (GameState.currentLevel + 1) / 100;
      this.tens = (GameState.currentLevel + 1) / 10 - this.hundreds * 10;
      this.ones = GameState.currentLevel + 1 - this.tens * 10 - this.hundreds * 100;
      // Accuracy uses the same digit split, e.g. 97 gives 0, 9 and 7, so accuracy must stay below
      // 1000.
      this.accuracyHundreds = accuracy / 100;
      this.accuracyTens = accuracy / 10 - this.accuracyHundreds * 10;
      this.accuracyOnes = accuracy - this.accuracyTens * 10 - this.accuracyHundreds * 100;
      // Each combo step adds 5000, e.g. 12000 points with combo 3 gives 27000.
      this.scoreValue = lastPoints + lastCombo * 5000;
      // bestScore is read before the overwrite below, so the screen shows the previous record even
      // when it is beaten.
      this.bestScore = GameState.levelBestScores[GameState.currentLevel];
      if(this.scoreValue > GameState.levelBestScores[GameState.currentLevel]) {
         GameState.levelBestScores[GameState.currentLevel] = this.scoreValue;
         this.newRecord = true;
      } else {
         this.newRecord = false;
      }

      // Only a perfect 100 earns 3 stars. 95 to 99 earns 2, and anything lower earns 1.
      if(accuracy == 100) {
         this.stars = 3;
      } else if(accuracy >= 95) {
         this.stars = 2;
      } else {
         this.stars = 1;
      }

      // Stored stars only rise, so a weaker replay keeps the earlier rating.
      if(this.stars > GameState.levelStars[GameState.currentLevel]) {
         GameState.levelStars[GameState.currentLevel] = this.stars;
      }

      // This unlocks one more entry only when this entry is the furthest reached. For example,
      // lastOpenLevel 4 at entry 4 becomes 5, but replaying entry 2 leaves it at 4.
      if(GameState.lastOpenLevel <= GameState.currentLevel) {
         ++GameState.lastOpenLevel;
      }

      // Saving runs after the best score, stars and unlock have all been updated.
      Storage.instance.save();
      // This clears any wipe left over from a previous visit.
      this.setWiping(false);

      for(int i = 0; i < 5; ++i) {
         this.starFrameIndex[i] = 10;
      }

      this.totalStars = 0;

      // Sums stars over the first levelCount entries, including the one just updated.
      for(int i = 0; i < GameState.levelCount; ++i) {
         this.totalStars += GameState.levelStars[i];
      }

      Engine.audio.stopMusic();
   }

   private float soundTimer;
   @Override
   public final void update(float delta) {
      Engine.graphics.draw(8, 240, 400, 0);
      Engine.graphics.draw(163, 240, 45, 1);
      if(this.hundreds > 0) {
         Engine.graphics.draw(164, 185, 113, 1);
         Engine.graphics.draw(digitFrames[this.hundreds], 313, 110, 1);
         Engine.graphics.draw(digitFrames[this.tens], 345, 110, 1);
         Engine.graphics.draw(digitFrames[this.ones], 377, 110, 1);
      } else if(this.tens > 0) {
         Engine.graphics.draw(164, 201, 113, 1);
         Engine.graphics.draw(digitFrames[this.tens], 329, 110, 1);
         Engine.graphics.draw(digitFrames[this.ones], 361, 110, 1);
      } else {
         Engine.graphics.draw(164, 217, 113, 1);
         Engine.graphics.draw(digitFrames[this.ones], 345, 110, 1);
      }

      Engine.graphics.draw(165, 126, 187, 1);
      DigitDrawer.drawNumber(this.bestScore, 343, 187, 18, scoreDigitFrames);
      Engine.graphics.draw(166, 126, 241, 1);
      // Points and the combo bonus are scaled by countProgress, so they count up from 0 together
      // with the total below.
      DigitDrawer.drawNumber((int)((float)lastPoints * this.countProgress), 340, 241, 18, countDigitFrames);
      Engine.graphics.draw(190, 374, 241, 1);
      Engine.graphics.draw(191, 472, 241, 1);
      Engine.graphics.draw(167, 126, 295, 1);
      DigitDrawer.drawNumber((int)(lastCombo * 5000 * this.countProgress), 340, 295, 18, countDigitFrames);
      // Each dropped accuracy digit shifts the group 9 px right, and frame 189 is drawn after the
      // last digit.
      if(this.accuracyHundreds != 0) {
         Engine.graphics.draw(countDigitFrames[this.accuracyHundreds], 388, 241, 2);
         Engine.graphics.draw(countDigitFrames[this.accuracyTens], 406, 241, 2);
         Engine.graphics.draw(countDigitFrames[this.accuracyOnes], 424, 241, 2);
         Engine.graphics.draw(189, 450, 241, 2);
      } else if(this.accuracyTens != 0) {
         Engine.graphics.draw(countDigitFrames[this.accuracyTens], 397, 241, 2);
         Engine.graphics.draw(countDigitFrames[this.accuracyOnes], 415, 241, 2);
         Engine.graphics.draw(189, 441, 241, 2);
      } else {
         Engine.graphics.draw(countDigitFrames[this.accuracyOnes], 406, 241, 2);
         Engine.graphics.draw(189, 432, 241, 2);
      }

      if(!this.newRecord) {
         Engine.graphics.draw(168, 240, 362, 1);
      } else {
         // The flash frames show only after counting finishes; until then the static frame is
         // drawn. flashTimer keeps running the whole time.
         if(this.countProgress != 1.0F) {
            Engine.graphics.draw(168, 240, 362, 1);
         } else {
            Engine.graphics.draw(flashFrames[this.flashIndex], 240, 362, 1);
         }

         ++this.flashTimer;
         // The flash is counted in frames: it moves to the next image every seventh update.
         if(this.flashTimer > 6) {
            this.flashTimer = 0;
            ++this.flashIndex;
            if(flashFrames[this.flashIndex] == -1) {
               this.flashIndex = 0;
            }
         }
      }

      DigitDrawer.drawScore((int)((float) this.scoreValue * this.countProgress), bonusDigitFrames);

      int i;
      for(i = 0; i < 3; ++i) {
         // Three empty star slots are drawn at x 117, 249 and 381, underneath any earned stars.
         Engine.graphics.draw(205, i * 132 + 117, 494, 2);
      }

      for(i = 0; i < this.stars; ++i) {
         if(this.starScales[i] != 6.0F) {
            Engine.graphics.draw(204, i * 132 + 117, 494, 2, 1.0F, this.starScales[i], this.starScales[i], 0.0F, false);
         }
      }

      for(i = 0; i < 5; ++i) {
         // Each burst steps through bonusAnimFrames every 0.085 of delta and stops drawing at the
         // -1 marker.
         if(bonusAnimFrames[this.starFrameIndex[i]] != -1) {
            Engine.graphics.draw(bonusAnimFrames[this.starFrameIndex[i]], this.starXs[i], this.starYs[i] - 50, 1);
            this.starTimers[i] += delta;
            if(this.starTimers[i] > 0.085F) {
               this.starTimers[i] = 0.0F;
               ++this.starFrameIndex[i];
            }
         }
      }

      // Buttons rest 50 px above their table y and start 250*slideOffset lower.
      for(i = 0; i < this.buttonCount; ++i) {
         if(ButtonPanel.getState() != i) {
            Engine.graphics.draw(buttonFrames[i], buttonPositions[i][0], (float)(buttonPositions[i][1] - 50) + 250.0F * this.slideOffset, 1);
         }
      }

      ButtonPanel.update(delta);
      switch(this.phase) {
      case 0:
         // countProgress grows 0.8 per unit of delta, so counting takes 1.25 in total, with a tick
         // sound about every 0.075.
         if(this.countProgress < 1.0F) {
            soundTimer+=delta;
            if(soundTimer > 0.075f){
            	Engine.audio.playSound(0, 5);
            	soundTimer = 0;
            }
            this.countProgress += 0.8f * delta;
            if(this.countProgress >= 1.0F) {
               // Clamping to exactly 1 matters because the star drop and the flash both test
               // countProgress == 1.0F.
               this.countProgress = 1.0F;
            }
         }

         if(this.countProgress == 1.0F) {
            if(this.starsShown < this.stars) {
               // Stars drop one at a time, in order. The current star shrinks from 6 at 10 per
               // unit of delta, taking about 0.5, then snaps to 1. Its burst then starts at y 544,
               // which is drawn 50 px higher, over the star at 494.
               this.starScales[this.starsShown] -= 10.0F * delta;
               if(this.starScales[this.starsShown] <= 1.0F) {
                  this.starFrameIndex[this.starsShown] = 0;
                  this.starTimers[this.starsShown] = 0.0F;
                  this.starXs[this.starsShown] = this.starsShown * 132 + 117;
                  this.starYs[this.starsShown] = 544;
                  this.starScales[this.starsShown] = 1.0F;
                  ++this.starsShown;
                  this.setWiping(true);
                  Engine.audio.playSound(0, 4);
               }
            }

            // The screen moves to phase 1 once every earned star has landed.
            if(this.starsShown >= this.stars) {
               this.phase = 1;
            }
         }
         break;
      case 1:
         if(this.slideOffset > 0.0F) {
            // Speed falls from 3.5 by 2 per unit of delta and then holds at 1.
            if(this.slideSpeed <= 1.0F) {
               this.slideSpeed = 1.0F;
            } else {
               this.slideSpeed -= 2.0F * delta;
            }

            this.slideOffset -= this.slideSpeed * delta;
            // Clamping to exactly 0 lets isSettled pass, which enables input.
            if(this.slideOffset < 0.0F) {
               this.slideOffset = 0.0F;
            }
         }
         break;
      default:
         break;
      }

      // Buttons 0 and 1 go to screens 2 and 4. Unlike MenuScreen, button 1 here leaves
      // currentGroup unchanged.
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

         ScreenManager.instance.showScreen(4);
         break;
      case 2:
         if(GameState.musicOn == 1) {
            Engine.audio.playMusic("audio/bgm_menu.ogg");
         }

         // Moves on to the next entry if there is one. A group's total stars must reach its
         // groupStarsNeeded value, otherwise screen 3 is shown.
         if(GameState.currentLevel < GameState.levelCount - 1) {
            // For example, finishing entry 19 moves to entry 20 and group 1, and the totalStars
            // computed in onEnter is compared with groupStarsNeeded[1].
            GameState.currentGroup = ++GameState.currentLevel / 20;
            if(this.totalStars >= GameState.groupStarsNeeded[GameState.currentGroup]) {
               ScreenManager.instance.showScreen(2);
            } else {
               ScreenManager.instance.showScreen(3);
            }
         } else {
            // After the final entry, the group is set to 6 and screen 3 is shown.
            GameState.currentGroup = 6;
            ScreenManager.instance.showScreen(3);
         }
      }

      // A wipe lasts three updates and applies the first three wipeFrames/wipeOffsets pairs, then
      // restores the offset to (0, 0). Each newly landed star restarts the wipe at step 0.
      if(this.wiping) {
         SpriteUtils.setOffset(wipeFrames[this.wipeStep], wipeOffsets[this.wipeStep]);
         ++this.wipeStep;
         if(this.wipeStep == 3) {
            SpriteUtils.setOffset(0, 0);
            this.setWiping(false);
         }
      }

   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key downs are not consumed.
      return false;
   }

   @Override
   public final boolean onTouch(MotionEvent event) {
      synchronized(this) {
         boolean handled;
         // All down events are consumed, even while the buttons are still sliding in.
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(this.isSettled()) {
               int x = (int)event.getX();
               int y = (int)event.getY();
               for(int i = 0; i < this.buttonCount; ++i) {
                  // The hit test uses each button's rest position. Every button hit in the loop is
                  // pressed.
                  if(SpriteUtils.hitTest(x, y, 2, 2, 2, 2, buttonFrames[i], buttonPositions[i][0], buttonPositions[i][1] - 50)) {
                     ButtonPanel.press(i, buttonPositions[i][0], buttonPositions[i][1] - 50, buttonScales[i], buttonSounds[i]);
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
         if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back acts like button 1, but only once settled. The key is consumed either way.
            if(this.isSettled()) {
               ButtonPanel.press(1, buttonPositions[1][0], buttonPositions[1][1] - 50, buttonScales[1], buttonSounds[1]);
            }
         } else {
            handled = false;
         }
         return handled;
      }
   }
}
