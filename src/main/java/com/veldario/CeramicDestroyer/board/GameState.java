/*
 * Holds static fields shared by the board classes. These cover the hud base y and scroll offset
 * used by the tray, score and indicator code; the gear angles that ItemTray turns; the threshold
 * that ScoreHud's pixel count uses; touch coordinates; level progress arrays; sound flags; and
 * background images. setHudY and setTouch write the hud and touch fields, and loadResources
 * allocates the arrays and loads the images. Nothing here is per instance.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.b_2;

public final class GameState {
   public static int hudBaseY;
   /**
    * ScoreHud counts a pixel as solid only when its low byte exceeds this value.
    */
   public static int ceramicThreshold = 96;
   public static int levelCount = 120;
   public static int ammo;
   public static boolean gameOver;
   public static int stage;
   public static com.rabbit.gbd.graphics.f logoBackground;
   public static com.rabbit.gbd.graphics.f[] backgrounds;
   public static int lastOpenLevel;
   public static int[] levelBestScores;
   public static int currentLevel;
   public static final int[] groupStarsNeeded;
   public static int musicOn;
   public static int comboCount;
   public static int touchY;
   public static int gearAngle;
   public static int touchX;
   public static int[] levelStars;
   public static int[] stageStars;
   public static int coins;
   public static int scrollOffset;
   public static int counterGearAngle;
   public static int soundOn;
   public static int currentGroup;

   static {
      groupStarsNeeded = new int[]{0, 0, 0, 0, 190, 240, 285, 340, 390};
      // Starting at -30 puts FlashIndicators' side slots 30 above hudBaseY - 152 until this
      // changes.
      scrollOffset = -30;
   }

   /**
    * Must run before any level uses the star, best score or background arrays.
    */
   public static void loadResources() {
      // Sized for 200 levels and 6 stages, with one background entry per image loaded below.
      levelStars = new int[200];
      levelBestScores = new int[200];
      stageStars = new int[6];
      backgrounds = new com.rabbit.gbd.graphics.f[6];
      logoBackground = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_logoground.jpg"));
      backgrounds[0] = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_gameground_1.jpg"));
      backgrounds[1] = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_gameground_2.jpg"));
      backgrounds[2] = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_gameground_3.jpg"));
      backgrounds[3] = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_gameground_4.jpg"));
      backgrounds[4] = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_gameground_5.jpg"));
      backgrounds[5] = new com.rabbit.gbd.graphics.f(b_2.c.a("image//act_gameground_6.jpg"));
   }

   public static void setHudY(int offset) {
      // hudBaseY is 800 plus the offset, so setHudY(-40) gives 760; ItemTray, ScoreHud and
      // FlashIndicators all position relative to it.
      hudBaseY = offset + 800;
   }

   public static void setTouch(int x, int y) {
      touchX = x;
      touchY = y;
   }
}
