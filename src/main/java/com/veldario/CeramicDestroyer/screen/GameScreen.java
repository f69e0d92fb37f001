package com.veldario.CeramicDestroyer.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.Collision;

/**
 * Page of 20 level tiles for the chosen group; tiles slide in row by row from the right, and tiles
 * up to GameState.lastOpenLevel can be picked.
 */
public final class GameScreen implements InputHandler {
	private int group;
	private static final int[] digitSprites = { 75, 76, 77, 78, 79, 80, 81,
			82, 83, 84 };
	/**
	 * One progress value per row of four tiles: 0 is off to the right, 1 is in place, 2 is slid
	 * out past the left edge.
	 */
	private float[] slideProgress = new float[5];

	private static final int[][] tileTargets = { { 66, 183 }, { 182, 183 },
			{ 298, 183 }, { 416, 183 }, { 66, 298 }, { 182, 298 },
			{ 298, 298 }, { 416, 298 }, { 66, 409 }, { 182, 409 },
			{ 298, 409 }, { 416, 409 }, { 66, 522 }, { 182, 522 },
			{ 298, 522 }, { 416, 522 }, { 66, 636 }, { 182, 636 },
			{ 298, 636 }, { 416, 636 } };
	/**
	 * Each start point is its target shifted 500 px to the right, so a row at progress 2 ends 500
	 * px left of its target.
	 */
	private static final int[][] tileStarts = { { 566, 183 }, { 682, 183 },
			{ 798, 183 }, { 916, 183 }, { 566, 298 }, { 682, 298 },
			{ 798, 298 }, { 916, 298 }, { 566, 409 }, { 682, 409 },
			{ 798, 409 }, { 916, 409 }, { 566, 522 }, { 682, 522 },
			{ 798, 522 }, { 916, 522 }, { 566, 636 }, { 682, 636 },
			{ 798, 636 }, { 916, 636 } };
	private int hundreds;
	private int tens;
	private int units;
	private static final int[] countdownSprites = { 119, 120, 121, 122, 123,
			124, 125, 126, 127, 128 };
	private int selectedTile;
	private boolean exitRequested;

	private boolean isPanelShown() {
		// Exact compare is safe: the slide-in step clamps row 3 to exactly 1.0, and on exit it
		// goes past 1 so touches stop.
		return slideProgress[3] == 1.0f;
	}

	public final void reset() {
		// The page is GameState.currentGroup; digitSprites[group + 1] needs it in 0..8, so the
		// title reads one higher.
		group = GameState.currentGroup;
		ButtonPanel.reset();
		selectedTile = -1;
		for (int i = 0; i < 5; i++)
			slideProgress[i] = 0;
		exitRequested = false;
	}

	@Override
	public final void update(float delta) {
		Engine.graphics.drawSprite(8, 240, 400, 0);
		Engine.graphics.drawSprite(74, 220, 97, 1);
		Engine.graphics.drawSprite(digitSprites[group + 1], 332, 93, 1);

		// Tile numbers of this page start at group * 20 + 1
		hundreds = group * 20 / 100;
		// For group 2, the base is 40: hundreds 0, tens 4, units 0, and the first increment below
		// shows tile 41.
		tens = group * 20 / 10 - hundreds * 10;
		units = group * 20 - hundreds * 100 - tens * 10;
		float offsetY = 0;
		for (int i = 0; i < 20; i++) {
			// Counts before drawing, so tile i shows group * 20 + i + 1; the carry keeps each
			// digit within 0..9 for the sprite tables.
			units++;
			if (units >= 10) {
				units = 0;
				tens++;
				if (tens >= 10) {
					tens = 0;
					hundreds++;
				}
			}
			// The pressed tile is left out here; ButtonPanel draws its pressed image in its place.
			if (selectedTile != i) {
				Engine.graphics
						.drawSprite(
								117,
								tileStarts[i][0]
										+ (tileTargets[i][0] - tileStarts[i][0])
										* slideProgress[i >> 2] - 2,
								(int) (tileTargets[i][1] + offsetY), 1);
				// Tiles up to GameState.lastOpenLevel are open and show their number and three
				// markers; later ones get the locked sprite.
				if (group * 20 + i <= GameState.lastOpenLevel) {
					if (hundreds > 0) {
						Engine.graphics.drawSprite(countdownSprites[hundreds],
								tileStarts[i][0]
										+ (tileTargets[i][0] - tileStarts[i][0])
										* slideProgress[i >> 2] - 16.0f, (int) (tileTargets[i][1]
										- 12 + offsetY), 1);
						Engine.graphics.drawSprite(countdownSprites[tens],
								tileStarts[i][0]
										+ (tileTargets[i][0] - tileStarts[i][0])
										* slideProgress[i >> 2], (int) (tileTargets[i][1]
										- 12 + offsetY), 1);
						Engine.graphics
								.drawSprite(
										countdownSprites[units],
										tileStarts[i][0]
												+ (tileTargets[i][0] - tileStarts[i][0])
												* slideProgress[i >> 2] + 16.0f,
										(int) (tileTargets[i][1] - 12 + offsetY), 1);
					} else if (tens > 0) {
						Engine.graphics.drawSprite(countdownSprites[tens],
								tileStarts[i][0]
										+ (tileTargets[i][0] - tileStarts[i][0])
										* slideProgress[i >> 2] - 8.0f, (int) (tileTargets[i][1]
										- 12 + offsetY), 1);
						Engine.graphics.drawSprite(countdownSprites[units],
								tileStarts[i][0]
										+ (tileTargets[i][0] - tileStarts[i][0])
										* slideProgress[i >> 2] + 8.0f, (int) (tileTargets[i][1]
										- 12 + offsetY), 1);
					} else {
						Engine.graphics.drawSprite(countdownSprites[units], tileStarts[i][0]
								+ (tileTargets[i][0] - tileStarts[i][0])
								* slideProgress[i >> 2], (int) (tileTargets[i][1]
								- 12 + offsetY), 1);
					}
					for (int j = 0; j < 3; j++) {
						// Draws j filled markers out of three; levelStars for this tile decides
						// how many, spaced 18 px around the centre.
						if (j < GameState.levelStars[group * 20 + i])
							Engine.graphics
									.drawSprite(
											130,
											tileStarts[i][0]
													+ (tileTargets[i][0] - tileStarts[i][0])
													* slideProgress[i >> 2] + (j - 1) * 18,
											tileTargets[i][1] + 18 + (int) offsetY, 1);
						else
							Engine.graphics
									.drawSprite(
											129,
											tileStarts[i][0]
													+ (tileTargets[i][0] - tileStarts[i][0])
													* slideProgress[i >> 2] + (j - 1) * 18,
											tileTargets[i][1] + 18 + (int) offsetY, 1);
					}

				} else {
					Engine.graphics.drawSprite(287, tileStarts[i][0]
							+ (tileTargets[i][0] - tileStarts[i][0])
							* slideProgress[i >> 2], tileTargets[i][1]
							+ (int) offsetY, 1);
				}
			}
		}

		if (ButtonPanel.getState() != 0) {
			// Back button is drawn here only while the panel is not busy with it; otherwise the
			// panel draws its pressed state.
			Engine.graphics.drawSprite(87, 402, 760, 1);
		}
		ButtonPanel.update(delta);
		switch (ButtonPanel.pollResult(delta)) {
		case 0:
			ScreenManager.instance.showScreen(3);
			break;
		case 1:
			// Result 1 comes from a tile press; the absolute tile index is handed on in
			// GameState.currentLevel.
			GameState.currentLevel = group * 20 + selectedTile;
			ScreenManager.instance.showScreen(2);
			break;
		}

		// Rows slide in one after another, and slide out again on exit
		if (!exitRequested) {
			for (int i = 0; i < 5; i++) {
				if (i == 0) {
					if (slideProgress[i] < 1) {
						slideProgress[i] += delta * 2.5f;
						if (slideProgress[i] >= 1)
							slideProgress[i] = 1;
					}
				} else {
					// A row starts moving once the row above is 30% of the way, giving the
					// staggered slide.
					if (slideProgress[i] < 1 && slideProgress[i - 1] > 0.3f) {
						slideProgress[i] += delta * 2.5f;
						if (slideProgress[i] >= 1)
							slideProgress[i] = 1;
					}
				}
			}
		} else {
			for (int i = 0; i < 5; i++) {
				if (i == 0) {
					if (slideProgress[i] < 2)
						slideProgress[i] += delta * 2.5f;
				} else {
					// Exit runs the same stagger from 1 to 2, each row following once the one
					// above passes 1.3.
					if (slideProgress[i] < 2 && slideProgress[i - 1] > 1.3f)
						slideProgress[i] += delta * 2.5f;
				}
			}
		}
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (isPanelShown()) {
					int touchX = (int) event.getX();
					int touchY = (int) event.getY();
					// The back button only starts the press; the screen change happens when
					// pollResult later returns 0.
					if (Collision.hitTest(touchX, touchY, 4, 4, 4, 4, 87, 402, 760)) {
						exitRequested = true;
						ButtonPanel.press(0, 402, 760, 0.8f, 7);
					}
					for (int i = 0; i < 20; i++) {
						// Tiles are in order, so the first locked one ends the search.
						if (group * 20 + i > GameState.lastOpenLevel)
							break;
						if (Collision.hitTest(touchX, touchY, 4, 4, 4, 4, 117,
								tileTargets[i][0], tileTargets[i][1])) {
							// A tile only becomes selected if the panel is free, so a second tap
							// during a press cannot swap the tile.
							if (ButtonPanel.isReady())
								selectedTile = i;
							ButtonPanel.press(1, tileTargets[i][0],
									tileTargets[i][1], 0.75f, 5);
							break;
						}
					}
				}
				return true;
			}
			return false;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized (this) {
			boolean handled = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isPanelShown()) {
					ButtonPanel.press(0, 402, 760, 0.8f, 7);
					exitRequested = true;
				}
			} else {
				handled = false;
			}
			return handled;
		}
	}
}
