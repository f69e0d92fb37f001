/*
 * Keeps four offsets that swing between about -30 and 30. randomize seeds each offset and its
 * direction from e.a. updateAndDraw passes each offset to b_2.f.a along with that entry's frame id
 * and base position, then moves the offset by 30 per second of delta toward its current bound.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.b_2;
import com.rabbit.gbd.math.e;

public final class BobbingBubbles {
   private static final int[] bobFrames = new int[]{228, 229, 229, 230};
   private static final int[][] basePositions = new int[][]{{90, -15}, {190, -15}, {270, -15}, {380, -15}};
   private float[] offsets = new float[4];
   private boolean[] rising = new boolean[4];

   public final void randomize() {
      for(int index = 0; index < 4; ++index) {
         this.offsets[index] = (float)e.a(-30, 30);
         this.rising[index] = e.a(1) == 0;
      }

   }

   // Swings each sprite back and forth between -30 and 30
   public final void updateAndDraw(float delta) {
      for(int index = 0; index < 4; ++index) {
         b_2.f.a(bobFrames[index], basePositions[index][0], basePositions[index][1], 5, 1.0F, 1.0F, 1.0F, this.offsets[index], false);
         if(this.rising[index]) {
            this.offsets[index] += 30.0F * delta;
            // The direction flips only after the offset has passed the bound, so it can overshoot
            // by up to 30*delta; for example, 29.5 with delta 0.05 becomes 31 before it turns.
            if(this.offsets[index] > 30.0F) {
               this.rising[index] = false;
            }
         } else {
            this.offsets[index] -= delta * 30.0F;
            if(this.offsets[index] < -30.0F) {
               this.rising[index] = true;
            }
         }
      }

   }
}
