/*
 * Runs three indicator slots. update passes frame 231 to b_2.f.a while a slot's flag is set and
 * frame 70 otherwise. trigger sets a flag and restarts its timer, and update adds 5*delta so the
 * flag clears after about 0.2 seconds. Slots 1 and 2 take their y from GameState.hudBaseY and
 * scrollOffset, so reset, which caches the scale from those fields, belongs after they are set.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.b_2;

public final class FlashIndicators {
   private boolean[] flags = new boolean[3];
   private float scale;
   private float[] timers = new float[3];

   public final void reset() {
      for(int index = 0; index < 3; ++index) {
         this.flags[index] = false;
         this.timers[index] = 0.0F;
      }

      // The scale is (hudBaseY - 152 + scrollOffset) / 142; for example, hudBaseY 800 and
      // scrollOffset -30 give 618 / 142, about 4.35.
      this.scale = (float)(GameState.hudBaseY - 152 + GameState.scrollOffset) / 142.0F;
   }

   public final void update(float delta) {
      if(this.flags[0]) {
         b_2.f.a(231, 0, 1, 2, 1.0F, 3.5F, 1.0F, 0.0F, false);
         this.timers[0] += delta * 5.0F;
         if(this.timers[0] >= 1.0F) {
            this.flags[0] = false;
         }
      } else {
         b_2.f.a(70, 0, 1, 2, 1.0F, 3.5F, 1.0F, 0.0F, false);
      }

      if(this.flags[1]) {
         b_2.f.a(231, 477.0F, (float)(GameState.hudBaseY - 152) + (float)GameState.scrollOffset, 2, 1.0F, this.scale, 1.0F, 270.0F);
         this.timers[1] += delta * 5.0F;
         if(this.timers[1] >= 1.0F) {
            this.flags[1] = false;
         }
      } else {
         b_2.f.a(70, 477.0F, (float)(GameState.hudBaseY - 152) + (float)GameState.scrollOffset, 2, 1.0F, this.scale, 1.0F, 270.0F);
      }

      if(this.flags[2]) {
         b_2.f.a(231, 0.0F, (float)(GameState.hudBaseY - 152) + (float)GameState.scrollOffset, 2, 1.0F, this.scale, 1.0F, 270.0F);
         this.timers[2] += delta * 5.0F;
         if(this.timers[2] >= 1.0F) {
            this.flags[2] = false;
         }
      } else {
         b_2.f.a(70, 0.0F, (float)(GameState.hudBaseY - 152) + (float)GameState.scrollOffset, 2, 1.0F, this.scale, 1.0F, 270.0F);
      }
   }

   /**
    * index must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
    */
   public final void trigger(int index) {
      this.flags[index] = true;
      this.timers[index] = 0.0F;
   }
}
