/*
 * Owns one instance of each screen, built once, so a screen keeps its fields between visits.
 * showScreen picks a screen by number, runs its reset or onEnter, then makes it current;
 * GameActivity then feeds that screen every frame and all input. The constructor publishes itself
 * in the static instance, so the last manager built is the one every screen calls. The numbers are
 * 0 splash, 1 title, 2 play, 3 level groups, 4 level page, 5 cleared and 6 failed.
 */
package com.veldario.CeramicDestroyer;

import com.veldario.CeramicDestroyer.board.InputHandler;
import com.veldario.CeramicDestroyer.screen.GameScreen;
import com.veldario.CeramicDestroyer.screen.LevelSelectScreen;
import com.veldario.CeramicDestroyer.screen.MenuScreen;
import com.veldario.CeramicDestroyer.screen.PlayScreen;
import com.veldario.CeramicDestroyer.screen.SplashScreen;
import com.veldario.CeramicDestroyer.screen.StageScreen;
import com.veldario.CeramicDestroyer.screen.TitleScreen;

/**
 * Holds the screens and shows one at a time: showScreen runs the screen's entry method, then the
 * screen gets every frame and the input.
 */
public final class ScreenManager {
   public static ScreenManager instance;
   private final SplashScreen splash = new SplashScreen();
   private final TitleScreen title = new TitleScreen();
   private final LevelSelectScreen levelGroups = new LevelSelectScreen();
   private final GameScreen levelPage = new GameScreen();
   private final PlayScreen play = new PlayScreen();
   private final StageScreen cleared = new StageScreen();
   private final MenuScreen failed = new MenuScreen();
   /** The screen shown. */
   public InputHandler current;

   public ScreenManager() {
      instance = this;
   }

   /**
    * The screen's entry method runs before current is switched, so the screen is ready for its
    * first frame. An unknown number changes nothing and keeps the current screen.
    */
   public final void showScreen(int screen) {
      switch(screen) {
      case 0:
         splash.reset();
         current = splash;
         break;
      case 1:
         title.onEnter();
         current = title;
         break;
      case 2:
         play.onEnter();
         current = play;
         break;
      case 3:
         levelGroups.reset();
         current = levelGroups;
         break;
      case 4:
         levelPage.reset();
         current = levelPage;
         break;
      case 5:
         cleared.onEnter();
         current = cleared;
         break;
      case 6:
         failed.onEnter();
         current = failed;
         break;
      }
   }
}
