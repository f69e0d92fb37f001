/*
 * Compares a hit count with the number of solid pixels in an image as a percentage, and steps a
 * three-digit counter toward that value. countTargets sets total, registerHit increments hits, and
 * updatePercent computes percent. updateAndDraw raises hitStreak by one each 0.05 s until it
 * reaches percent, carrying units into tens and hundreds. It then passes the gears, a bar offset
 * by hitStreak, and the digits to b_2.f.a. reset clears every counter and comes before a new
 * image.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.b_2;

public final class ScoreHud {
   private float timer;
   /**
    * These are the frame ids for digits 0 to 9, indexed by units, tens and hundreds.
    */
   private static final int[] digitFrames = new int[]{275, 276, 277, 278, 279, 280, 281, 282, 283, 284};
   private int percent;
   private int total;
   private int hundreds;
   private float counterGearAngle;
   private float gearAngle;
   private int hitStreak;
   private int hits;
   private int previousPercent;
   private int tens;
   private int units;

   // Counts the pixels whose low byte is above GameState.ceramicThreshold
   private static int countSolidPixels(com.rabbit.gbd.graphics.f image) {
      int width = image.a();
      int height = image.b();
      int count = 0;

      for(int x = 0; x < width; ++x) {
         for(int y = 0; y < height; ++y) {
            // Compares the low byte with ceramicThreshold (96); for example, a low byte of 97 counts
            // and 96 does not.
            if((image.a(x, y) & 255) > GameState.ceramicThreshold) {
               ++count;
            }
         }
      }

      return count;
   }

   public final void reset() {
      this.hits = 0;
      this.percent = 0;
      this.previousPercent = 0;
      this.hitStreak = 0;
      this.timer = 0.0F;
      this.hundreds = 0;
      this.tens = 0;
      this.units = 0;
      this.gearAngle = 30.0F;
      this.counterGearAngle = 0.0F;
   }

   public final void updateAndDraw(float delta) {
      // hitStreak rises by one per tick and never passes percent; going from 0 to 37 takes 37
      // ticks of over 0.05 s, roughly 1.9 s.
      if(this.hitStreak < this.percent) {
         this.timer += delta;
         if(this.timer > 0.05F) {
            this.timer = 0.0F;
            ++this.hitStreak;
            ++this.units;
            if(this.units >= 10) {
               this.units -= 10;
               ++this.tens;
               if(this.tens >= 10) {
                  this.tens -= 10;
                  ++this.hundreds;
               }
            }

            this.gearAngle += 10.0F;
            this.counterGearAngle -= 10.0F;
         }
      }

      b_2.f.a(225, 60, GameState.hudBaseY, 2, 1.0F, 1.0F, 1.0F, this.gearAngle, false);
      b_2.f.a(226, 52, GameState.hudBaseY - 33, 2, 1.0F, 1.0F, 1.0F, this.counterGearAngle, false);
      b_2.f.a(272, 0, GameState.hudBaseY, 2);
      float barBase = (float)(GameState.hudBaseY + 130);
      int filled = 130 * this.hitStreak;
      // The bar rises 1.3 units per percent; hitStreak 50 gives 6500 / 100 = 65 above hudBaseY +
      // 130.
      b_2.f.a(273, 0.0F, barBase - (float)filled / 100.0F, 2);
      b_2.f.a(274, 0, GameState.hudBaseY, 2);
      int digitY = GameState.hudBaseY - 155;
      // Leading zeros are skipped, and the start x moves from 9 to 14 to 19 as the digit count
      // drops from three to one, with frame 285 following the last digit.
      if(this.hundreds != 0) {
         b_2.f.a(digitFrames[this.hundreds], 9, digitY, 2);
         b_2.f.a(digitFrames[this.tens], 19, digitY, 2);
         b_2.f.a(digitFrames[this.units], 29, digitY, 2);
         b_2.f.a(285, 42, digitY, 2);
      } else if(this.tens != 0) {
         b_2.f.a(digitFrames[this.tens], 14, digitY, 2);
         b_2.f.a(digitFrames[this.units], 24, digitY, 2);
         b_2.f.a(285, 37, digitY, 2);
      } else {
         b_2.f.a(digitFrames[this.units], 19, digitY, 2);
         b_2.f.a(285, 32, digitY, 2);
      }
   }

   public final void countTargets(com.rabbit.gbd.graphics.f image) {
      this.total = countSolidPixels(image);
   }

   public final void registerHit() {
      ++this.hits;
   }

   public final void updatePercent() {
      this.previousPercent = this.percent;
      // Integer division truncates, so 2999 hits of 10000 give 29; total must be nonzero, so
      // countTargets must run first or an ArithmeticException is thrown.
      this.percent = this.hits * 100 / this.total;
   }

   public final int getPercent() {
      return this.percent;
   }

   public final int getHits() {
      return this.hits;
   }

   public final int getRemaining() {
      return this.total - this.hits;
   }

   /**
    * Returns 70% of the last change, truncated; going from 20 to 33 gives (int) 9.1 = 9.
    */
   public final int getPercentStep() {
      return (int)((float)(this.percent - this.previousPercent) * 0.7F);
   }
}
