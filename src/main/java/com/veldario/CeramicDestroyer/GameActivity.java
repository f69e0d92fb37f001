/*
 * Runs the game inside one Android activity. onCreate registers the activity with the engine,
 * loads resources and saved progress, and builds the screen manager on the splash screen. While
 * the activity is resumed, a main-thread Handler reposts one Runnable as the frame loop: each run
 * clears the graphics and updates the current screen with the seconds since the previous run.
 * Touches are rescaled to game coordinates before they reach the screen, and keys go to the screen
 * first. onResume resets lastFrame before it posts the first frame.
 */
package com.veldario.CeramicDestroyer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.board.GameState;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.b_2;

/**
 * The start: loads the resources and the saved progress, shows the splash, runs about 60 frames a
 * second and hands the input to the screen shown, in the game's 480 x 800 space.
 */
public final class GameActivity extends Activity {
   /**
    * Pause between frames. postDelayed is called at the end of run, so the real period is this
    * plus the time the frame itself takes.
    */
   private static final long FRAME_MILLIS = 16;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private long lastFrame;
   private final Runnable frame = new Runnable() {
      @Override
      public void run() {
         long now = SystemClock.uptimeMillis();
         Engine.graphics.clear();
         // Delta is the elapsed uptime in seconds, e.g. 16 ms gives 0.016. lastFrame moves only
         // after the screen has updated.
         ScreenManager.instance.current.update((float)(now - lastFrame) / 1000.0F);
         lastFrame = now;
         handler.postDelayed(this, FRAME_MILLIS);
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Engine.context = this;
      b_2.a = this;
      GameState.loadResources();
      Storage.instance.load();
      new ScreenManager().showScreen(0);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Without this reset, the first delta after a resume would span the whole pause.
      lastFrame = SystemClock.uptimeMillis();
      handler.post(frame);
   }

   @Override
   protected void onPause() {
      // Removed before super so that no frame runs while the activity is paused.
      handler.removeCallbacks(frame);
      super.onPause();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      DisplayMetrics display = getResources().getDisplayMetrics();
      // Width and height are scaled separately into the 480 x 800 space, so aspect is not kept;
      // e.g. on a 1080-pixel-wide display, x 540 becomes 240.
      event.setLocation(event.getX() * 480.0F / display.widthPixels, event.getY() * 800.0F / display.heightPixels);
      return ScreenManager.instance.current.onTouch(event);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // If the screen does not consume the key, the default Activity handling runs.
      return ScreenManager.instance.current.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      return ScreenManager.instance.current.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
   }
}
