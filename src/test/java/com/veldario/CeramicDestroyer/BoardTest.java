package com.veldario.CeramicDestroyer;

import static org.junit.Assert.assertEquals;

import com.rabbit.gbd.Engine;
import com.veldario.CeramicDestroyer.board.ArcField;
import com.veldario.CeramicDestroyer.board.EffectQueue;
import com.veldario.CeramicDestroyer.board.FlashIndicators;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.ItemTray;
import com.veldario.CeramicDestroyer.board.ShotSequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board parts on their own, in states that no level reaches with the given tables. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    @Test
    public void aBombPlacedOnAFullFieldIsDropped() {
        new Player();
        GameState.currentLevel = 0;
        ArcField field = new ArcField(new EffectQueue(), new FlashIndicators());
        field.loadLevel(GameState.backgrounds[0]);
        // Level 1's seven bombs and thirteen placed fill the twenty places; the last is dropped.
        for (int bomb = 0; bomb < 14; ++bomb) {
            // Fourteen bombs are placed along y 700, at x 30 to 420.
            field.spawnBall(30 + bomb * 30, 700);
        }
        Engine.graphics.clear();
        // Clearing first means only the balls drawn by this one update are counted.
        field.updateBalls(0);
        assertEquals(20, Engine.graphics.draws.size());
    }

    @Test
    public void aBatchLandsWhileAnotherIconExpiresAndTheTraySettles() {
        new Player();
        GameState.currentLevel = 1;
        GameState.setHudY(0);
        ItemTray tray = new ItemTray();
        tray.loadSlots(1);
        ShotSequence bonus = new ShotSequence(tray);
        bonus.reset();
        // Turn 4 shows level 2's second and third icons, which expire at turn 5.
        for (int turn = 0; turn < 4; ++turn) {
            bonus.advance();
        }
        bonus.update(0.016F);
        // This collects one of the two icons shown, so the other is left to expire at turn 5.
        bonus.checkHit(296, 371);
        bonus.update(0.016F);
        bonus.update(0.3F);
        bonus.advance();
        // 100 frames of 0.016 s give the batch 1.6 s to land.
        for (int frame = 0; frame < 100; ++frame) {
            bonus.update(0.016F);
        }
        assertEquals(3, tray.slots[0]);

        for (int frame = 0; frame < 8; ++frame) {
            bonus.draw();
        }
        // Settled, the detonator stays in the tray's first place.
        Engine.graphics.clear();
        bonus.draw();
        // 647 is the tray's first place, as PlayTest's tray check also shows.
        assertEquals(647, Engine.graphics.draws.get(0).y, 0);
    }
}
