/*
 * Keeps up to 60 short-lived sprites in a ring buffer. The emit methods write jittered entries at
 * writeIndex, wrap to 0 after slot 59 and overwrite the oldest entries. Each frame, updateSparks
 * or updateSmoke draws the filled slots while fading each life toward 0. reset must run first,
 * because it marks every slot empty with kind -1.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.math.MathUtils;

public final class SparkEmitter {
   private static final int[] FRAMES = new int[]{61, 62, 60, 60};
   private int writeIndex;
   private int[] xs = new int[60];
   private int[] ys = new int[60];
   private int[] kinds = new int[60];
   private float[] lives = new float[60];
   /**
    * Holds one accumulator per emitTimed channel. emitBurst also uses slot 0, so bursts and
    * channel 0 share one cadence.
    */
   private float[] timers = new float[3];

   public final void reset() {
      this.writeIndex = 0;
      this.timers[0] = 0.0F;
      this.timers[1] = 0.0F;
      this.timers[2] = 0.0F;

      for(int i = 0; i < 60; ++i) {
         this.kinds[i] = -1;
      }

   }

   /**
    * Kind 2 and empty slots are not drawn. Slots are never emptied here, so a spent slot stays at
    * life 0 until reset.
    */
   public final void updateSparks(float delta) {
      for(int i = 0; i < 60; ++i) {
         switch(this.kinds[i]) {
         case 0:
         case 1:
         case 3:
            Engine.graphics.draw(FRAMES[this.kinds[i]], this.xs[i], this.ys[i], 3, this.lives[i], 1.0F, 1.0F, 0.0F, false);
            this.lives[i] -= delta * 1.6F;
            if(this.lives[i] <= 0.0F) {
               this.lives[i] = 0.0F;
            }
         case 2:
         }
      }

   }

   public final void emitTimed(int x, int y, float delta, int channel) {
      this.timers[channel] += delta * 10.0F;
      // Time is scaled by 10, so two sparks come out once delta adds up past 0.03. channel must be
      // 0, 1 or 2.
      if(this.timers[channel] > 0.3F) {
         this.timers[channel] = 0.0F;

         for(int i = 0; i < 2; ++i) {
            this.kinds[this.writeIndex] = 1;
            this.xs[this.writeIndex] = x + MathUtils.random(8) - 4;
            this.ys[this.writeIndex] = y + MathUtils.random(8) - 4;
            this.lives[this.writeIndex] = 1.0F;
            ++this.writeIndex;
            if(this.writeIndex == 60) {
               this.writeIndex = 0;
            }
         }
      }

   }

   public final void emitBurst(int kind, int x, int y, float delta) {
      this.timers[0] += delta * 10.0F;
      // This threshold is lower than in emitTimed, so three sparks come out once delta adds up
      // past 0.02, each within 6 of the given point.
      if(this.timers[0] > 0.2F) {
         this.timers[0] = 0.0F;

         for(int i = 0; i < 3; ++i) {
            this.kinds[this.writeIndex] = kind;
            this.xs[this.writeIndex] = x + MathUtils.random(12) - 6;
            this.ys[this.writeIndex] = y + MathUtils.random(12) - 6;
            this.lives[this.writeIndex] = 1.0F;
            ++this.writeIndex;
            if(this.writeIndex == 60) {
               this.writeIndex = 0;
            }
         }
      }

   }

   public final void updateSmoke(float delta) {
      for(int i = 0; i < 60; ++i) {
         if(this.kinds[i] != -1) {
            // Draws frame 62 for every filled slot, whatever its kind, and fades faster than
            // updateSparks.
            Engine.graphics.draw(62, this.xs[i], this.ys[i], 3, this.lives[i], 1.0F, 1.0F, 0.0F, false);
            this.lives[i] -= delta * 1.8F;
            if(this.lives[i] <= 0.0F) {
               this.lives[i] = 0.0F;
            }
         }
      }

   }
}
