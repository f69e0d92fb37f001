/*
 * Shows one banner at a time that grows in, holds and shrinks out. startByFlag and startByCount
 * each pick a FRAMES index and a sound, but only while no banner is active. update, called each
 * frame, draws the banner and steps it through phase 0 (progress rising), 1 (hold timer) and 2
 * (progress falling), until reset clears it.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.Engine;

public final class MilestoneBanner {
   private static final int[] FRAMES = new int[]{65, 66, 67, 69, 68};
   private boolean active;
   private int kind;
   private int count;
   private float hold;
   private int phase;
   private float progress;

   public final void reset() {
      this.active = false;
      this.progress = 0.0F;
      this.hold = 0.0F;
      this.phase = 0;
      this.count = 0;
   }

   public final void update(float delta) {
      if(this.active) {
         // The draw comes before the phase step, so the first frame of a banner is drawn with
         // progress 0.
         Engine.graphics.draw(FRAMES[this.kind], 240, GameState.hudBaseY - 220, 5, 1.0F, this.progress, this.progress, 0.0F, false);
         switch(this.phase) {
         case 0:
            this.progress += delta * 3.0F;
            if(this.progress >= 1.0F) {
               this.phase = 1;
            }
            break;
         case 1:
            this.hold += delta;
            // hold must pass 1.2. startByFlag starts it at 0.6, so its banner holds half as long
            // as one from startByCount, which starts it at 0.
            if(this.hold > 1.2F) {
               this.phase = 2;
            }
            break;
         case 2:
            this.progress -= delta * 3.0F;
            if(this.progress <= 0.0F) {
               // reset also zeroes count, so any countUp calls made while a banner runs are
               // dropped when it ends.
               this.reset();
            }
         }
      }

   }

   public final void startByFlag(boolean flag) {
      if(!this.active) {
         this.active = true;
         if(flag) {
            this.kind = 4;
            Engine.audio.playSound(0, 17);
         } else {
            this.kind = 3;
            Engine.audio.playSound(0, 16);
         }

         this.progress = 0.0F;
         this.hold = 0.6F;
         this.phase = 0;
      }

   }

   public final void countUp() {
      ++this.count;
   }

   public final void startByCount() {
      if(!this.active) {
         this.active = true;
         // Thresholds are checked from the highest down, e.g. a count of 35000 gives kind 1. Below
         // 20000 nothing is shown, but count is still zeroed.
         if(this.count >= 40000) {
            this.kind = 0;
            Engine.audio.playSound(1, 8);
         } else if(this.count >= 30000) {
            this.kind = 1;
            Engine.audio.playSound(1, 7);
         } else if(this.count >= 20000) {
            this.kind = 2;
            Engine.audio.playSound(1, 6);
         } else {
            this.active = false;
         }

         this.count = 0;
         this.progress = 0.0F;
         this.hold = 0.0F;
         this.phase = 0;
      }

   }

   public final boolean isActive() {
      return this.active;
   }
}
