/*
 * Drives the menus through Player under Robolectric. It covers splash timing, saving and reloading
 * progress, the title's Play button, the carousel of level groups and the level page. The @Before
 * method sets group 0 because currentGroup is static and would otherwise carry over from test to
 * test. Assertions read which sprites were drawn and where, through player.drawn and
 * Engine.graphics.
 */
package com.veldario.CeramicDestroyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.rabbit.gbd.Engine;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.screen.GameScreen;
import com.veldario.CeramicDestroyer.screen.LevelSelectScreen;
import com.veldario.CeramicDestroyer.screen.SplashScreen;
import com.veldario.CeramicDestroyer.screen.TitleScreen;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    @Before
    public void firstGroup() {
        GameState.currentGroup = 0;
    }

    @Test
    public void startShowsSplashThenTitleAndKeepsProgress() throws Exception {
        Player player = new Player();
        // The splash still shows at 2.5 s and the title shows by 3.5 s, so the splash ends between
        // the two.
        player.idle(2.5);
        assertTrue(player.screen() instanceof SplashScreen);
        player.idle(1.0);
        assertTrue(player.screen() instanceof TitleScreen);
        // The progress file exists right after start: 1011 bytes, with a second byte of 1.
        byte[] saved = Files.readAllBytes(player.activity.getFileStreamPath("ShatterCeramicsData.ini").toPath());
        assertEquals(1011, saved.length);
        assertEquals(1, saved[1]);

        GameState.lastOpenLevel = 42;
        GameState.levelStars[5] = 3;
        GameState.levelBestScores[5] = 70000;
        // Saving works as it would for an app that targets a current Android.
        player.activity.getApplicationInfo().targetSdkVersion = 35;
        Storage.instance.save();
        GameState.lastOpenLevel = 0;
        // A new Player reloads the file, so the values come back even though lastOpenLevel was
        // cleared in memory.
        new Player();
        assertEquals(42, GameState.lastOpenLevel);
        assertEquals(3, GameState.levelStars[5]);
        assertEquals(70000, GameState.levelBestScores[5]);
    }

    @Test
    public void titlePlayOpensTheCarouselWithMusic() {
        Player player = Player.atTitle();
        assertEquals("audio/bgm_menu.ogg", Engine.audio.music);
        player.tap(240, 560);
        assertTrue(player.screen() instanceof LevelSelectScreen);
    }

    @Test
    public void carouselTurnsPagesAndOpensOnlyEarnedGroups() {
        Player player = Player.atTitle();
        player.tap(240, 560);
        // A quick drag to the left moves the first draw of sprite 85 to x 150, and a drag back
        // returns it to 104.
        drag(player, 400, 100, 0);
        assertEquals(150, player.drawn(85).get(0).x, 0);
        drag(player, 100, 400, 0);
        assertEquals(104, player.drawn(85).get(0).x, 0);
        // A slow drag stays on the page under the centre.
        drag(player, 300, 200, 1.0);
        assertEquals(104, player.drawn(85).get(0).x, 0);

        // A tap at the carousel centre opens the group's level page. Each Back steps back one
        // screen.
        player.tap(240, 378);
        assertTrue(player.screen() instanceof GameScreen);
        player.idle(1);
        player.back();
        assertTrue(player.screen() instanceof LevelSelectScreen);
        player.back();
        assertTrue(player.screen() instanceof TitleScreen);

        // Group 4 costs 190 stars, and none are earned.
        GameState.lastOpenLevel = 119;
        GameState.currentGroup = 4;
        player.tap(240, 560);
        // With group 4 shown, its locked look is drawn, and a tap on it stays on the carousel.
        assertEquals(242, player.drawn(286).get(0).x, 0);
        assertEquals(1, player.drawn(289).size());
        assertEquals(1, player.drawn(297).size());
        player.tap(240, 378);
        player.idle(1);
        assertTrue(player.screen() instanceof LevelSelectScreen);
    }

    @Test
    public void levelPageShowsOpenTilesAndLocksTheRest() {
        Player player = Player.atTitle();
        // Levels 0 to 2 are open and level 1 has three stars. The page then shows 3 tiles of
        // sprite 130 and 17 of sprite 287, 20 in all.
        GameState.lastOpenLevel = 2;
        GameState.levelStars[1] = 3;
        player.tap(240, 560);
        player.tap(240, 378);
        player.idle(1);
        assertEquals(182, player.drawn(121).get(0).x, 0);
        assertEquals(3, player.drawn(130).size());
        assertEquals(17, player.drawn(287).size());

        // The tap leaves the level page shown, and Back returns to the carousel.
        player.tap(66, 298);
        assertTrue(player.screen() instanceof GameScreen);
        player.back();
        assertTrue(player.screen() instanceof LevelSelectScreen);
    }

    /**
     * Press at y 378, wait the given seconds, move, lift, then wait a second for the carousel to
     * settle. The wait sets how fast the drag is.
     */
    private static void drag(Player player, float fromX, float toX, double seconds) {
        player.touch(MotionEvent.ACTION_DOWN, fromX, 378);
        player.idle(seconds);
        player.touch(MotionEvent.ACTION_MOVE, toX, 378);
        player.touch(MotionEvent.ACTION_UP, toX, 378);
        player.idle(1);
    }
}
