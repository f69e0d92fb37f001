/*
 * Plays levels through Player, starting from the title, and checks the screen shown, GameState,
 * and the sprites drawn at given points. The tests cover opening a level, shots bouncing off the
 * edges, placing and setting off bombs, bonus icons, winning level 1 with its saved results,
 * failing and retrying, and leaving after a group's last level. Taps are in the 480 x 800 game
 * space, and idle waits the given seconds.
 */
package com.veldario.CeramicDestroyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.Graphics;
import com.rabbit.gbd.graphics.f;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.screen.GameScreen;
import com.veldario.CeramicDestroyer.screen.LevelSelectScreen;
import com.veldario.CeramicDestroyer.screen.MenuScreen;
import com.veldario.CeramicDestroyer.screen.PlayScreen;
import com.veldario.CeramicDestroyer.screen.StageScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @Test
    public void tileOpensTheLevelWithItsTrayAndBombs() {
        Player player = Player.atTitle();
        player.openLevel(2);
        assertTrue(player.screen() instanceof PlayScreen);
        assertEquals(2, GameState.currentLevel);
        // Level 2's tray holds a spread of shots, then a detonator.
        assertEquals(647, player.drawn(22).get(0).y, 0);
        assertEquals(687, player.drawn(17).get(0).y, 0);
        assertTrue(player.drawnAt(220, 93));
        assertTrue(player.drawnAt(168, 171));
        assertEquals(1, player.drawn(6).size());

        player.back();
        assertTrue(player.screen() instanceof GameScreen);
    }

    @Test
    public void shotsBounceOffTheEdgesAndStickToTheCeramic() {
        Player player = Player.atTitle();
        player.openLevel(2);
        // A tap far to the left of the tray's first slot sends the spread sideways, so the test
        // looks for sprite 231 drawn at x 0 and at x 477.
        player.tap(12, 648);
        boolean leftFlash = false;
        boolean rightFlash = false;
        for (int frame = 0; frame < 200; ++frame) {
            player.idle(0.016);
            for (Graphics.Draw bar : player.drawn(231)) {
                leftFlash |= bar.x == 0 && bar.y != 1;
                rightFlash |= bar.x == 477;
            }
        }
        assertTrue(leftFlash);
        assertTrue(rightFlash);
        player.idle(1);
        // The shot that met the ceramic is a bomb, drawn still or sparking, too far off for an arc.
        assertEquals(1, Engine.graphics.draws.stream().filter(d -> d.sprite == 5 || d.sprite >= 254 && d.sprite <= 257).count());
        assertEquals(1, player.drawn(6).size());
    }

    @Test
    public void itemsPlaceAndSetOffBombs() {
        Player player = Player.atTitle();
        player.openLevel(4);
        // The first tap places the item at the point, and the same tap again sets it off.
        player.tap(109, 269);
        assertTrue(player.drawnAt(109, 269));
        player.tap(109, 269);
        // Shards fly.
        assertTrue(Engine.graphics.draws.stream().anyMatch(d -> d.sprite >= 51 && d.sprite <= 59));
        player.idle(1.5);
        assertFalse(player.drawnAt(109, 269));
        assertTrue(player.drawnAt(228, 110));
        // The percent has two digits.
        assertTrue(Engine.graphics.draws.stream().anyMatch(d -> d.sprite >= 275 && d.sprite <= 284 && d.x == 14 && d.y == 645));
    }

    @Test
    public void bonusIconAppearsExpiresAndDropsItsBatch() {
        Player player = Player.atTitle();
        player.openLevel(4);
        // No sprite 224 is drawn at the start. The first tap brings an icon at 230, 285, which is
        // still there after three taps and gone after the fourth.
        assertTrue(player.drawn(224).isEmpty());
        player.tap(400, 700);
        assertTrue(player.drawnAt(230, 285));
        player.tap(400, 760);
        player.tap(400, 760);
        assertTrue(player.drawnAt(230, 285));
        player.tap(400, 760);
        player.idle(1);
        assertTrue(player.drawn(224).isEmpty());

        // The level is reopened from the page. Tapping the icon at 286, 74 then leaves two draws
        // of sprite 18 and one of sprite 17.
        player.back();
        player.idle(1);
        player.tap(416, 183);
        player.tap(400, 700);
        player.tap(286, 74);
        player.idle(3);
        assertEquals(2, player.drawn(18).size());
        assertEquals(1, player.drawn(17).size());
    }

    @Test
    public void levelOneIsWonByPlayWithItsBonusIconsSavedAndOpensTheNext() {
        Player player = Player.atTitle();
        player.openLevel(0);
        player.tap(151, 319);
        player.idle(1);
        // Its three blasts clear over 20,000 px together: one combo.
        assertEquals(1, GameState.comboCount);
        // The counter climbs a percent each 0.05 s toward the 39% cleared.
        assertTrue(numberShown(645, 275) < 39);
        // The tray is empty, but the bonus icon showing can still be collected.
        assertTrue(player.screen() instanceof PlayScreen);
        assertTrue(player.drawnAt(246, 193));
        // Each turn: the icon, then its detonator.
        int[][] turns = {{246, 193, 99, 158}, {318, 85, 253, 459}, {380, 193, 400, 760}, {314, 304, 400, 760}, {197, 74, 400, 760}};
        for (int[] turn : turns) {
            player.tap(turn[0], turn[1]);
            player.idle(1.5);
            player.tap(turn[2], turn[3]);
        }
        // Three seconds bring the cleared screen, and four more pass before its stars are read.
        player.idle(3);
        assertTrue(player.screen() instanceof StageScreen);
        player.idle(4);
        // 96%, two stars.
        assertTrue(player.drawn(188).stream().anyMatch(d -> d.x == 397 && d.y == 241));
        assertTrue(player.drawn(185).stream().anyMatch(d -> d.x == 415 && d.y == 241));
        assertEquals(2, player.drawn(204).size());
        assertEquals(1, GameState.lastOpenLevel);

        // The tap at 240, 590 goes straight on to level 1.
        player.tap(240, 590);
        assertTrue(player.screen() instanceof PlayScreen);
        assertEquals(1, GameState.currentLevel);
        // The new Player reloads the file, which must hold the opened level, the two stars and the
        // best score.
        GameState.lastOpenLevel = 0;
        new Player();
        assertEquals(1, GameState.lastOpenLevel);
        assertEquals(2, GameState.levelStars[0]);
        // The best is the hits plus the combo's 5,000.
        assertEquals(49471 + 5000, GameState.levelBestScores[0]);
    }

    @Test
    public void nextAfterAGroupLeavesForTheCarouselWhenItsStarsAreNotEarned() {
        Player player = Player.atTitle();
        // Level 79 is in group 3 (79 / 20 = 3). Its ceramic is cut down to a disc of radius 50 at
        // 168, 171, so a single blast there can clear it. The Next tap then lands on the carousel
        // at group 4.
        keepCeramicWithin(3, 168, 171, 50);
        player.openLevel(79);
        player.tap(12, 648);
        player.idle(4.5);
        player.tap(220, 93);
        player.idle(8);
        player.tap(240, 590);
        assertTrue(player.screen() instanceof LevelSelectScreen);
        assertEquals(4, GameState.currentGroup);
    }

    @Test
    public void levelWithBombsLeftFailsOnceNothingIsLeftAndRetriesOrLeaves() {
        Player player = Player.atTitle();
        player.openLevel(4);
        player.tap(109, 269);
        player.tap(109, 269);
        spendAll(player);
        assertTrue(player.screen() instanceof MenuScreen);
        // The failed screen shows the percent in digit sprites 393 to 402 at y 208.
        int percent = numberShown(393, 208);
        assertTrue(percent > 0 && percent < 90);

        // This tap restarts the level at 0%. The tap at 366, 670 later leaves for the level page.
        player.tap(114, 670);
        assertTrue(player.screen() instanceof PlayScreen);
        assertEquals(0, numberShown(645, 275));
        player.tap(400, 760);
        player.tap(400, 760);
        spendAll(player);
        player.tap(366, 670);
        assertTrue(player.screen() instanceof GameScreen);
    }

    /** The number drawn at height y in the digit sprites zeroSprite to zeroSprite + 9. */
    private static int numberShown(int y, int zeroSprite) {
        // Digits are read in draw order, e.g. draws of 3 then 9 give 39. The result is 0 when no
        // digit is drawn at that height.
        int number = 0;
        for (Graphics.Draw draw : Engine.graphics.draws) {
            if (draw.y == y && draw.sprite >= zeroSprite && draw.sprite <= zeroSprite + 9) {
                number = number * 10 + draw.sprite - zeroSprite;
            }
        }
        return number;
    }

    /** Spends level 4's last five items away from its bombs, its bonus icon left to expire. */
    private static void spendAll(Player player) {
        // PlayScreen is checked before each tap, so a level that ends early fails the test.
        for (int i = 0; i < 5; ++i) {
            assertTrue(player.screen() instanceof PlayScreen);
            player.tap(400, 760);
        }
        player.idle(3);
    }

    /** Leaves the group's ceramic only within the radius of the point. */
    private static void keepCeramicWithin(int group, int x, int y, int radius) {
        // The copy replaces the shared background, so every later level of that group in the run
        // sees the reduced ceramic. Each pixel beyond the radius is set to 0.
        f ceramic = GameState.backgrounds[group].copy();
        for (int px = 0; px < ceramic.a(); ++px) {
            for (int py = 0; py < ceramic.b(); ++py) {
                if ((px - x) * (px - x) + (py - y) * (py - y) > radius * radius) {
                    ceramic.setPixel(px, py, 0);
                }
            }
        }
        GameState.backgrounds[group] = ceramic;
    }
}
