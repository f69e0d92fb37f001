/*
 * Keeps a 15-entry item queue in slots, where -1 means empty; loadSlots fills it from SlotLayouts
 * and shiftSlots moves it forward. draw passes the first six items to b_2.f.a, using each item
 * value both as an index into frames and as the row of slotXs and slotHeights, so items must be 0
 * to 3. setBouncing(true) starts a seven-step sequence in draw that shifts positions, grows slot 0
 * and turns the two GameState gear angles; draw ends the sequence itself.
 */
package com.veldario.CeramicDestroyer.board;

import com.veldario.CeramicDestroyer.level.SlotLayouts;
import com.rabbit.gbd.b_2;

public final class ItemTray {
   private static final int[] frames = new int[]{17, 18, 22, 23};
   /**
    * Rows are indexed by item value and columns by slot 0–5; y is hudBaseY minus the height, so
    * slot 5's -14 puts it 14 past hudBaseY.
    */
   private static final int[][] slotXs = new int[][]{{456, 456, 456, 456, 456, 456}, {456, 456, 456, 456, 456, 456}, {455, 455, 455, 455, 455, 455}, {455, 455, 455, 455, 455, 455}};
   private static final int[][] slotHeights = new int[][]{{153, 113, 84, 55, 26, -14}, {152, 112, 83, 54, 26, -14}, {153, 113, 83, 55, 26, -14}, {152, 112, 83, 55, 25, -15}};
   public int[] slots;
   private int animStep;
   private boolean bouncing;

   public ItemTray() {
      this.slots = new int[15];
   }

   /**
    * Both getters read row 1, so they report slot 0's position for item 1 whatever slot 0 actually
    * holds.
    */
   public static int getFirstSlotX() {
      return slotXs[1][0];
   }

   public static int getFirstSlotY() {
      return GameState.hudBaseY - slotHeights[1][0];
   }

   /**
    * Moves each item one place toward slot 0, dropping slot 0's item; slot 14 is not cleared, so
    * afterwards it equals slot 13.
    */
   public final void shiftSlots() {
      for(int slot = 0; slot < 14; ++slot) {
         this.slots[slot] = this.slots[slot + 1];
      }

   }

   public final void setBouncing(boolean value) {
      this.bouncing = value;
      // animStep restarts at 1 whether bouncing is turned on or off, so every bounce begins at
      // step 1.
      this.animStep = 1;
   }

   public final void loadSlots(int layout) {
      for(int slot = 0; slot < 15; ++slot) {
         this.slots[slot] = -1;
      }

      // Copying stops at the first -1 in the layout row, and the slots after it stay -1.
      for(int slot = 0; slot < 15 && SlotLayouts.layouts[layout][slot] != -1; ++slot) {
         this.slots[slot] = SlotLayouts.layouts[layout][slot];
      }

      this.bouncing = false;
      GameState.gearAngle = 0;
      GameState.counterGearAngle = 0;
   }

   public final void draw() {
      int slot;
      if(!this.bouncing) {
         for(slot = 0; slot < 6; ++slot) {
            if(this.slots[slot] != -1) {
               if(slot == 0) {
                  b_2.f.a(frames[this.slots[slot]], slotXs[this.slots[slot]][slot], GameState.hudBaseY - slotHeights[this.slots[slot]][slot], 3);
               } else {
                  b_2.f.a(frames[this.slots[slot]], slotXs[this.slots[slot]][slot], GameState.hudBaseY - slotHeights[this.slots[slot]][slot], 3, 1.0F, 0.5F, 0.5F, 0.0F, false);
               }
            }
         }
      } else {
         // The first item grows while the tray slides down over 7 frames
         for(slot = 0; slot < 6; ++slot) {
            if(this.slots[slot] != -1) {
               if(slot == 0) {
                  // At step 1 this adds 24 to y and passes factors of 0.57; at step 7 it adds 0
                  // and passes 0.99, matching the unbounced slot 0 position.
                  b_2.f.a(frames[this.slots[slot]], slotXs[this.slots[slot]][slot], GameState.hudBaseY - slotHeights[this.slots[slot]][slot] + (7 - this.animStep) * 4, 2, 1.0F, 0.5F + 0.07F * (float)this.animStep, 0.5F + 0.07F * (float)this.animStep, 0.0F, false);
               } else {
                  b_2.f.a(frames[this.slots[slot]], slotXs[this.slots[slot]][slot], GameState.hudBaseY - slotHeights[this.slots[slot]][slot] + (7 - this.animStep) * 4, 2, 1.0F, 0.5F, 0.5F, 0.0F, false);
               }
            }
         }

         ++this.animStep;
         // Steps 1 to 7 are used; reaching 8 calls setBouncing(false), which also resets animStep,
         // so the gears turn 70 in total per bounce.
         if(this.animStep == 8) {
            this.setBouncing(false);
         }

         GameState.gearAngle += 10;
         GameState.counterGearAngle -= 10;
      }

      b_2.f.a(225, 420, GameState.hudBaseY, 2, 1.0F, 1.0F, 1.0F, GameState.gearAngle, false);
      b_2.f.a(226, 428, GameState.hudBaseY - 33, 2, 1.0F, 1.0F, 1.0F, GameState.counterGearAngle, false);
   }

   public final void setFirstSlot(int item) {
      this.slots[0] = item;
   }

   public final int getFirstSlot() {
      return this.slots[0];
   }

   public final boolean isFirstSlotEmpty() {
      return this.slots[0] == -1;
   }

   public final int findFreeSlot() {
      for(int slot = 0; slot < 15; ++slot) {
         if(this.slots[slot] == -1) {
            return slot;
         }
      }

      // Returns 0 both when slot 0 is the first empty slot and when no slot is empty.
      return 0;
   }
}
