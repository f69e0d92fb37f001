package com.veldario.CeramicDestroyer;

import com.veldario.CeramicDestroyer.board.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game, lets the splash finish, then replays -Dtaps ("x,y" in game coordinates, or
 * "back", separated by spaces) two seconds apart, printing the screen shown after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void play() {
        Player player = Player.atTitle();
        print("start", player);
        // With no taps property the split gives one empty step, which is skipped. For example,
        // -Dtaps="240,560 240,378 back" opens the carousel, taps its centre, then goes back.
        for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
            if (step.equals("back")) {
                player.back();
            } else if (!step.isEmpty()) {
                String[] point = step.split(",");
                player.tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
            } else {
                continue;
            }
            // Each step is followed by 1.5 s of frames before the screen is printed.
            player.idle(1.5);
            print(step, player);
        }
    }

    private static void print(String step, Player player) {
        // currentLevel indexes the 200-entry arrays, so it must be in range when printed.
        System.out.println(step + ": screen " + player.screen().getClass().getSimpleName() + ", group "
                + GameState.currentGroup + ", level " + GameState.currentLevel
                + ", levels open " + GameState.lastOpenLevel
                + ", stars " + GameState.levelStars[GameState.currentLevel]
                + ", combos " + GameState.comboCount
                + ", best " + GameState.levelBestScores[GameState.currentLevel]);
    }
}
