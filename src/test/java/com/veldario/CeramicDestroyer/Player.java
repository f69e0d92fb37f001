package com.veldario.CeramicDestroyer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.Graphics;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Starts the game's Activity under Robolectric and plays it as a person would. */
final class Player {
    /**
     * setup() takes the Activity through create, start and resume, so the game is running before
     * any test step.
     */
    final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    /** Runs the frame loop for the given time on the looper clock. */
    void idle(double seconds) {
        // The cast truncates, so a time under a millisecond idles for nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Starts the game and waits past the splash. */
    static Player atTitle() {
        Player player = new Player();
        player.idle(3.5);
        return player;
    }

    /** Opens the level from its tile, with it the last one open. */
    void openLevel(int level) {
        // The static state is set before the taps so that the level list opens on the group
        // holding the level.
        GameState.lastOpenLevel = level;
        GameState.currentGroup = level / 20;
        tap(240, 560);
        tap(240, 378);
        idle(1);
        // For level 27 the group is 1 and the tile is 7, which is column 3 (x 416) in row 1 (y
        // 298).
        int tile = level % 20;
        tap(new int[]{66, 182, 298, 416}[tile % 4], new int[]{183, 298, 409, 522, 636}[tile / 4]);
    }

    /** A touch event at a point of the game's 480 x 800 space. */
    void touch(int action, float x, float y) {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        long now = SystemClock.uptimeMillis();
        // A point is scaled to pixels: on a 720 x 1280 display, (240, 400) becomes (360, 640).
        MotionEvent event = MotionEvent.obtain(now, now, action, x * display.widthPixels / 480.0F,
                y * display.heightPixels / 800.0F, 0);
        activity.dispatchTouchEvent(event);
        // The event is used only for this dispatch, so it goes back to the pool at once.
        event.recycle();
    }

    /** A tap, then half a second for the button press to finish. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(0.5);
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.5);
    }

    InputHandler screen() {
        return ScreenManager.instance.current;
    }

    /** The last frame's draws of a sprite. */
    List<Graphics.Draw> drawn(int sprite) {
        List<Graphics.Draw> found = new ArrayList<>();
        for (Graphics.Draw draw : Engine.graphics.draws) {
            if (draw.sprite == sprite) {
                found.add(draw);
            }
        }
        return found;
    }

    /** Whether the last frame drew anything at the point, touch rounding aside. */
    boolean drawnAt(float x, float y) {
        for (Graphics.Draw draw : Engine.graphics.draws) {
            // Half a pixel either way is allowed, since scaling to pixels and back can round the
            // point.
            if (Math.abs(draw.x - x) < 0.5 && Math.abs(draw.y - y) < 0.5) {
                return true;
            }
        }
        return false;
    }
}
