package com.veldario.CeramicDestroyer.screen;

import com.rabbit.gbd.Engine;

/**
 * The one button press under way on a screen. The screens skip the pressed button and this draws
 * it; once the press has lasted PRESS_TIME, pollResult hands its index on once.
 */
public final class ButtonPanel {
   private static final int PRESS_SPRITE = 314;
   private static final float PRESS_TIME = 0.2F;
   /**
    * -1 means no press is under way.
    */
   private static int state = -1;
   private static float x;
   private static float y;
   private static float scale;
   private static float elapsed;

   public static void reset() {
      state = -1;
      elapsed = 0.0F;
   }

   public static boolean isReady() {
      return state == -1;
   }

   public static int getState() {
      return state;
   }

   /**
    * A press made while another is under way is ignored, and so is its sound.
    */
   public static void press(int index, float pressX, float pressY, float pressScale, int soundId) {
      if(isReady()) {
         state = index;
         x = pressX;
         y = pressY;
         scale = pressScale;
         elapsed = 0.0F;
         Engine.audio.playSound(0, soundId);
      }
   }

   public static void update(float delta) {
      if(state != -1) {
         Engine.graphics.draw(PRESS_SPRITE, x, y, 2, 1.0F, scale, scale, 0.0F, false);
      }
   }

   /**
    * At 16 ms frames the 0.2 s takes 13 polls: 12 give 0.192 and the 13th gives 0.208.
    */
   public static int pollResult(float delta) {
      if(state == -1) {
         return -1;
      }
      elapsed += delta;
      if(elapsed < PRESS_TIME) {
         return -1;
      }
      int pressed = state;
      // The state is cleared before the index returns, so each press is reported once.
      reset();
      return pressed;
   }
}
