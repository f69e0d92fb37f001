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

import java.nio.file.Files;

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
        assertEquals(2, GameState.shots);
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
        player.tap(400, 700);
        assertTrue(player.drawnAt(400, 700));
        player.tap(228, 150);
        // Shards fly.
        assertTrue(Engine.graphics.draws.stream().anyMatch(d -> d.sprite >= 51 && d.sprite <= 59));
        assertTrue(player.drawnAt(240, 580) && !player.drawn(67).isEmpty());
        assertEquals(1, GameState.comboCount);
        player.idle(1.5);
        assertFalse(player.drawnAt(228, 110));
        assertTrue(player.drawnAt(400, 700));
        // The percent has two digits.
        assertTrue(Engine.graphics.draws.stream().anyMatch(d -> d.sprite >= 275 && d.sprite <= 284 && d.x == 14 && d.y == 645));
    }

    @Test
    public void bonusIconAppearsExpiresAndDropsItsBatch() {
        Player player = Player.atTitle();
        player.openLevel(4);
        assertTrue(player.drawn(224).isEmpty());
        player.tap(400, 700);
        assertTrue(player.drawnAt(230, 285));
        player.tap(400, 760);
        player.tap(400, 760);
        assertTrue(player.drawnAt(230, 285));
        player.tap(400, 760);
        player.idle(1);
        assertTrue(player.drawn(224).isEmpty());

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
    public void clearedLevelShowsTheResultSavesAndOpensTheNext() throws Exception {
        Player player = Player.atTitle();
        int ceramic = keepCeramicWithin(0, 151, 319, 40);
        player.openLevel(0);
        player.tap(151, 319);
        player.idle(3);
        assertTrue(player.screen() instanceof StageScreen);
        player.idle(4);
        String points = Integer.toString(ceramic);
        for (int i = 0; i < points.length(); ++i) {
            int sprite = 179 + points.charAt(i) - '0';
            int x = 340 - 18 * (points.length() - 1 - i);
            assertTrue(Engine.graphics.draws.stream().anyMatch(d -> d.sprite == sprite && d.y == 241 && d.x == x));
        }
        assertTrue(player.drawnAt(343, 187));
        assertEquals(3, player.drawn(204).size());
        assertEquals(3, GameState.effectTypes[0]);
        assertEquals(ceramic, GameState.effectTimes[0]);
        assertEquals(1, GameState.time);
        byte[] saved = Files.readAllBytes(player.activity.getFileStreamPath("ShatterCeramicsData.ini").toPath());
        assertEquals(1, saved[3]);
        assertEquals(3, saved[10]);

        player.tap(240, 590);
        assertTrue(player.screen() instanceof PlayScreen);
        assertEquals(1, GameState.shots);
    }

    @Test
    public void nextAfterAGroupLeavesForTheCarouselWhenItsStarsAreNotEarned() {
        Player player = Player.atTitle();
        keepCeramicWithin(3, 220, 93, 40);
        player.openLevel(79);
        player.tap(12, 648);
        player.idle(4.5);
        player.tap(220, 93);
        player.idle(8);
        player.tap(240, 590);
        assertTrue(player.screen() instanceof LevelSelectScreen);
        assertEquals(4, GameState.bestScore);
    }

    @Test
    public void failedLevelShowsThePercentAndRetriesOrLeaves() {
        Player player = Player.atTitle();
        player.openLevel(0);
        player.tap(151, 319);
        player.idle(3);
        assertTrue(player.screen() instanceof MenuScreen);
        int percent = 0;
        for (Graphics.Draw draw : Engine.graphics.draws) {
            if (draw.y == 393 && draw.sprite >= 208 && draw.sprite <= 217) {
                percent = percent * 10 + draw.sprite - 208;
            }
        }
        assertTrue(percent > 0 && percent < 90);

        player.tap(114, 670);
        assertTrue(player.screen() instanceof PlayScreen);
        player.tap(400, 760);
        player.idle(3);
        player.tap(366, 670);
        assertTrue(player.screen() instanceof GameScreen);
    }

    /** Leaves the group's ceramic only within the radius of the point; returns its pixels. */
    private static int keepCeramicWithin(int group, int x, int y, int radius) {
        f ceramic = GameState.backgrounds[group].copy();
        int kept = 0;
        for (int px = 0; px < ceramic.a(); ++px) {
            for (int py = 0; py < ceramic.b(); ++py) {
                if ((px - x) * (px - x) + (py - y) * (py - y) > radius * radius) {
                    ceramic.setPixel(px, py, 0);
                } else if ((ceramic.a(px, py) & 255) > GameState.originX) {
                    ++kept;
                }
            }
        }
        GameState.backgrounds[group] = ceramic;
        return kept;
    }
}
