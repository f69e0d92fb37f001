/*
 * Loads the game's images and sounds behind a logo scene, then hands over to screen 1 once more
 * than three seconds have passed since loading began. update() steps through state 0 for the first
 * loads and helper setup, state 1 for drawing and loading each frame until the time is up, and
 * state 2 for switching screens. drawScene() draws the logo with three nodes joined in a triangle.
 */
package com.veldario.CeramicDestroyer.screen;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.rabbit.gbd.Engine;

public final class SplashScreen implements InputHandler {
	private static final int[][] linkFrom = { { 184, 248 }, { 328, 309 },
			{ 205, 393 } };
	/**
	 * linkTo is linkFrom shifted by one, so the links run from node 0 to 1, 1 to 2 and 2 back to
	 * 0.
	 */
	private static final int[][] linkTo = { { 328, 309 }, { 205, 393 },
			{ 184, 248 } };
	private static final int[] nodeSpriteIds = { 3, 4, 5 };
	private int angle;
	private long startTime;
	private int state;

	private void drawScene() {
		Engine.graphics.drawSprite(2, 400, 750, 1);
		Engine.graphics.drawSprite(0, 240, 317, 2);
		Engine.graphics.drawSpriteTransformed(1, 240, 317, 1, 1, 1, 1, angle,
				false);
		for (int i = 0; i < 3; i++) {
			// Link length: from (184, 248) to (328, 309) it is sqrt(144² + 61²) ≈ 156.4, so sprite
			// 6 gets the scale factor 156.4 / 104 ≈ 1.5.
			float len = (float) Math.sqrt((linkFrom[i][0] - linkTo[i][0])
					* (linkFrom[i][0] - linkTo[i][0])
					+ (linkFrom[i][1] - linkTo[i][1])
					* (linkFrom[i][1] - linkTo[i][1]));
			// 180 / (PI / atan2) equals atan2 in degrees, so the link is turned by 180 degrees
			// minus the direction angle of the vector between its two points.
			float rot = 180.0f - (float) (180.0D / (Math.PI / Math.atan2(
					linkFrom[i][0] - linkTo[i][0], linkFrom[i][1]
							- linkTo[i][1])));
			Engine.graphics.drawSpriteTransformed(6, linkFrom[i][0],
					linkFrom[i][1], 2, 1, 1, len / 104.0f, rot, false);
			Engine.graphics.drawSprite(nodeSpriteIds[i], linkFrom[i][0],
					linkFrom[i][1], 4);
		}
	}

	public final void reset() {
		state = 0;
		angle = 0;
	}

	@Override
	public final void update(float delta) {
		switch (state) {
		case 0:
			startTime = System.currentTimeMillis();
			Engine.graphics.loadImage(0, GameState.logoBackground);
			Engine.graphics.loadSprites("image/sprite.act");
			Engine.graphics.loadGroup(0);
			drawScene();
			// Engine.context is cast to Activity, so it must be one here.
			com.veldario.moregames.MoreGames.init((Activity) Engine.context);
			state = 1;
			break;
		case 1:
			drawScene();
			Engine.audio.loadSounds("audio/sound.cfg");
			Engine.graphics.loadGroup(1);
			Engine.graphics.finishLoading();
			// startTime is set in state 0, so the three seconds include the loading done in state
			// 1.
			if (System.currentTimeMillis() - startTime > 3000) {
				state = 2;
			}
			break;
		case 2: {
			drawScene();
			ScreenManager.instance.showScreen(1);
			break;
		}
		}
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized (this) {
			boolean handled = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back ends the process at once, so the assignment and return after it are not
				// reached.
				System.exit(0);
				handled = true;
			}
			return handled;
		}
	}
}
