package com.veldario.CeramicDestroyer.screen;

import com.rabbit.gbd.Engine;

/**
 * Draws a number as one digit sprite per decimal digit.
 */
public final class DigitDrawer {
   /**
    * Left-aligned: the first digit at x, each next one a digit's width further.
    */
   public static void draw(int value, int x, int y, int[] digitSprites, int layer) {
      drawDigits(value, x, y, Engine.graphics.size(digitSprites[0])[0], digitSprites, layer);
   }

   /**
    * Right-aligned: the last digit at x, the others spacing apart to its left.
    */
   public static void drawNumber(int value, int x, int y, int spacing, int[] digitSprites) {
      int length = Integer.toString(value).length();
      // Value 123 with spacing 20 and x 100 puts the digits at 60, 80 and 100.
      drawDigits(value, x - (length - 1) * spacing, y, spacing, digitSprites, 1);
   }

   /**
    * The result screen's total, centred between the record frame (y 362) and the stars (y 494).
    */
   public static void drawScore(int value, int[] digitSprites) {
      int spacing = Engine.graphics.size(digitSprites[0])[0];
      int length = Integer.toString(value).length();
      // Five digits 30 wide start at 240 - 4 * 30 / 2 = 180, so the middle digit sits on 240.
      drawDigits(value, 240 - (length - 1) * spacing / 2, 428, spacing, digitSprites, 1);
   }

   private static void drawDigits(int value, int x, int y, int spacing, int[] digitSprites, int layer) {
      String digits = Integer.toString(value);
      for(int i = 0; i < digits.length(); ++i) {
         // Only digits have sprites, so value must not be negative: a minus sign gives index '-' -
         // '0' = -3.
         Engine.graphics.draw(digitSprites[digits.charAt(i) - '0'], x + i * spacing, y, layer);
      }
   }
}
