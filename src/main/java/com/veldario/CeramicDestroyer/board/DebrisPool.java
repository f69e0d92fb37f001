/*
 * Keeps a fixed pool of 30 debris slots, where kind -1 means the slot is free. spawn fills free
 * slots with the start point, a kind from e.a(0, 8) and an upward velocity. update moves the live
 * slots, adds downward acceleration, and frees any slot whose x leaves 0–480 or whose y passes
 * 800. draw passes the frame id and position of each live slot to b_2.f.a. clear must run before
 * first use, because new int arrays start at 0, which counts as a live kind.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.b_2;
import com.rabbit.gbd.math.e;

public final class DebrisPool {
   private static final int[] frameIds = new int[]{51, 52, 53, 54, 55, 56, 57, 58, 59, -1};
   private int[] kinds = new int[30];
   private float[] xs = new float[30];
   private float[] ys = new float[30];
   private float[] velocityX = new float[30];
   private float[] velocityY = new float[30];

   public final void clear() {
      for(int index = 0; index < 30; ++index) {
         this.kinds[index] = -1;
      }

   }

   public final void update(float delta) {
      for(int index = 0; index < 30; ++index) {
         if(this.kinds[index] != -1) {
            this.xs[index] += this.velocityX[index] * delta;
            this.ys[index] += this.velocityY[index] * delta;
            // Gravity
            this.velocityY[index] += 1200.0F * delta;
            if(this.xs[index] < 0.0F || this.xs[index] > 480.0F || this.ys[index] > 800.0F) {
               this.kinds[index] = -1;
            }
         }
      }

   }

   public final void spawn(int count, int x, int y) {
      int remaining = count;

      for(int index = 0; index < 30; ++index) {
         // Only free slots are filled, and the loop returns once remaining reaches 0; spawn(5, x,
         // y) with only 3 free slots fills those 3 and drops the other 2.
         if(this.kinds[index] == -1) {
            if(remaining == 0) {
               return;
            }

            this.kinds[index] = e.a(0, 8);
            this.xs[index] = (float)x;
            this.ys[index] = (float)y;
            this.velocityX[index] = e.a(20.0F, 150.0F);
            if(e.a(1) == 0) {
               this.velocityX[index] = 0.0F - this.velocityX[index];
            }

            // The negative y velocity is the upward launch, since update adds +1200 per second to
            // it and treats y above 800 as gone.
            this.velocityY[index] = -e.a(300.0F, 600.0F);
            --remaining;
         }
      }

   }

   public final void draw() {
      for(int index = 0; index < 30; ++index) {
         if(this.kinds[index] != -1) {
            b_2.f.a(frameIds[this.kinds[index]], (int)this.xs[index], (int)this.ys[index], 4);
         }
      }

   }
}
