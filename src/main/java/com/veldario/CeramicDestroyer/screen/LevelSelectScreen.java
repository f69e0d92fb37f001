/*
 * Shows seven pages side by side, 480 px apart, that the player swipes between to pick a group of
 * 20 levels; page i is drawn at i * 480 + scrollX, so a page is centred when scrollX + i * 480
 * equals 240. reset() totals each group's stars and best scores from GameState. update() draws the
 * pages and their lock states, eases the view back onto currentGroup after a swipe and acts on the
 * ButtonPanel result. The touch and key handlers feed presses and drags into that shared state,
 * and ButtonPanel press index 0 is the page's level button while index 1 is the back button.
 */
package com.veldario.CeramicDestroyer.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldario.CeramicDestroyer.ScreenManager;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.InputHandler;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.g2d.Collision;

public final class LevelSelectScreen implements InputHandler {
	/**
	 * Parallel arrays indexed by ButtonPanel press index: 0 is the level button in the page
	 * centre, 1 the back button at the bottom right.
	 */
	private static final int[] buttonSpriteIds = { 72, 87 };
	private static final int[][] buttonPositions = { { 240, 378 },
			{ 402, 760 } };
	private static final float[] buttonScales = { 1.8f, 0.8f };
	private static final int[] buttonSoundIds = { 18, 7 };
	/**
	 * Per-group sums filled by reset(): stars over that group's 20 entries of levelStars, and
	 * scores over its 20 entries of levelBestScores.
	 */
	private int[] groupStars = new int[7];
	private int[] groupScores = new int[7];
	private static final int[] levelDigitSprites = { 75, 76, 77, 78, 79, 80,
			81, 82, 83, 84 };
	private static final int[] countDigitSprites = { 88, 89, 90, 91, 92, 93,
			94, 95, 96, 97 };
	private static final int[] statDigitSprites = { 101, 102, 103, 104, 105,
			106, 107, 108, 109, 110 };
	private static final int[] levelIconSprites = { 111, 112, 114, 113, 115,
			116, 258 };
	private static final int[] priceDigitSprites = { 288, 289, 290, 291, 292,
			293, 294, 295, 296, 297 };
	private static final int[] scoreDigitSprites = { 299, 300, 301, 302, 303,
			304, 305, 306, 307, 308 };

	private int scrollX;
	private int levelY;
	private int currentGroup;
	private boolean dragging;
	private int dragStartX, dragStartScrollX;
	private long touchDownTime;
	/**
	 * Holds the sum of stars over all seven groups, and the unlock costs in groupStarsNeeded are
	 * compared against it.
	 */
	private int totalScore;
	private int touchDownX, touchDownY;

	public final void reset() {
		totalScore = 0;
		currentGroup = GameState.currentGroup;
		// Centres the stored group: for group 2 this gives 240 - 960 = -720, and page 2 is then
		// drawn at 2 * 480 - 720 = 240.
		scrollX = 240 - currentGroup * 480;
		levelY = buttonPositions[0][1];
		dragging = false;
		ButtonPanel.reset();
		for (int i = 0; i < 7; i++) {
			groupStars[i] = 0;
			groupScores[i] = 0;
			// Group i owns level indices i * 20 to i * 20 + 19, the same numbering GameScreen uses
			// for its tiles.
			for (int j = 0; j < 20; j++) {
				groupStars[i] = groupStars[i]
						+ GameState.levelStars[i * 20 + j];
				groupScores[i] = groupScores[i]
						+ GameState.levelBestScores[i * 20 + j];
			}
			totalScore = totalScore + groupStars[i];
		}
	}

	@Override
	public final void update(float delta) {
		Engine.graphics.drawSprite(8, 240, 400, 0);
		Engine.graphics.drawSprite(74, 220, 120, 1);
		Engine.graphics.drawSprite(levelDigitSprites[currentGroup + 1], 332,
				116, 1);
		for (int i = 0; i < 7; i++) {
			// Level buttons and page contents are drawn only while ButtonPanel's state is
			// non-zero.
			if (ButtonPanel.getState() != 0) {
				Engine.graphics.drawSprite(72, i * 480 + scrollX + 7, levelY, 1);
				if (i != 6) {
					// A page is open once totalScore reaches its groupStarsNeeded value and its
					// first level is within GameState.lastOpenLevel; otherwise it shows the lock
					// and the cost.
					if (totalScore >= GameState.groupStarsNeeded[i]) {
						// lastOpenLevel / 20 is the group of the furthest open level; with
						// lastOpenLevel 45, pages 0 to 2 pass.
						if (i <= GameState.lastOpenLevel / 20) {
							Engine.graphics.drawSprite(levelIconSprites[i], i
									* 480 + scrollX, 327, 2);
							// Offsets such as 186 - buttonPositions[0][0] are the screen x values
							// for a centred page, since the page origin i * 480 + scrollX is then
							// 240.
							Engine.graphics.drawSprite(100, scrollX
									+ (186 - buttonPositions[0][0]) + i
									* 480, 479, 2);
							DigitDrawer
									.draw(groupScores[i], scrollX
											+ (238 - buttonPositions[0][0])
											+ i * 480,
											479, statDigitSprites, 2);
							// Star counts of 10 or more take two digits, so 37 draws
							// countDigitSprites[3] then [7]; smaller counts use only the right
							// slot at 192.
							if (groupStars[i] >= 10) {
								Engine.graphics.drawSprite(
										countDigitSprites[groupStars[i] / 10],
										scrollX + (167 - buttonPositions[0][0])
												+ i * 480,
										431, 2);
								Engine.graphics.drawSprite(
										countDigitSprites[groupStars[i] % 10],
										scrollX + (192 - buttonPositions[0][0])
												+ i * 480,
										431, 2);
							} else {
								Engine.graphics.drawSprite(
										countDigitSprites[groupStars[i]],
										scrollX + (192 - buttonPositions[0][0])
												+ i * 480,
										431, 2);
							}
							Engine.graphics.drawSprite(98, scrollX
									+ (212 - buttonPositions[0][0]) + i * 480,
									431, 2);
							// Sprites 94 and 88 are countDigitSprites entries 6 and 0, so this
							// fixed pair reads 60, matching 20 levels of up to three markers each.
							Engine.graphics.drawSprite(94, scrollX
									+ (234 - buttonPositions[0][0]) + i * 480,
									431, 2);
							Engine.graphics.drawSprite(88, scrollX
									+ (259 - buttonPositions[0][0]) + i * 480,
									431, 2);
							Engine.graphics.drawSprite(99, scrollX
									+ (309 - buttonPositions[0][0]) + i * 480,
									431, 2);
						} else {
							// Enough stars but no level of this group opened yet, so only the lock
							// is shown.
							Engine.graphics.drawSprite(286, i * 480
									+ scrollX + 2, 370, 2);
						}
					} else {
						// Not enough stars: the lock is drawn together with the cost taken from
						// groupStarsNeeded.
						Engine.graphics.drawSprite(286, i * 480
								+ scrollX + 2, 350, 2);
						Engine.graphics.drawSprite(310, i * 480
								+ scrollX - 38, 450, 2);
						Engine.graphics.drawSprite(309, i * 480
								+ (scrollX - 38 + 34), 454, 2);
						DigitDrawer.draw(GameState.groupStarsNeeded[i], 44
								+ (scrollX - 38) + i * 480, 454,
								priceDigitSprites, 2);
						Engine.graphics.drawSprite(311, i * 480
								+ scrollX + 2, 488, 2);
					}
				} else {
					// The last page is drawn with its icon and cost and no unlock test; onTouch
					// refuses to open it.
					Engine.graphics.drawSprite(levelIconSprites[i], i * 480
							+ scrollX, 327, 2);
					Engine.graphics.drawSprite(259, i * 480 + scrollX
							+ (309 - buttonPositions[0][0]) - 63, 472, 2);
					Engine.graphics.drawSprite(310, i * 480 + scrollX
							- 38, 426, 2);
					Engine.graphics.drawSprite(309, i * 480
							+ (scrollX - 38 + 34), 430, 2);
					DigitDrawer.draw(GameState.groupStarsNeeded[i], 44 + (scrollX - 38)
							+ i * 480, 430,
							priceDigitSprites, 2);
				}
			}
			// Page dots sit 46 px apart, and sprite 85 marks the current group.
			if (currentGroup == i)
				Engine.graphics.drawSprite(85, i * 46 + 104, 670, 1);
			else
				Engine.graphics.drawSprite(86, i * 46 + 104, 670, 1);
			Engine.graphics.drawSprite(310, 30, 760, 1);
			Engine.graphics.drawSprite(309, 64, 764, 1);
			DigitDrawer.draw(totalScore, 74, 764, scoreDigitSprites, 1);
		}

		if (ButtonPanel.getState() != 1) {
			Engine.graphics.drawSprite(87, buttonPositions[1][0],
					buttonPositions[1][1], 1);
		}
		ButtonPanel.update(delta);
		// After a swipe, move the current page back to the screen centre
		if (dragging) {
			// Moves at 1000 px per second toward the centred position and clamps to it so the page
			// never overshoots; once the first branch clamps, the second test is false in the same
			// frame.
			if (scrollX + currentGroup * 480 < 240) {
				scrollX += 1000.0f * delta;
				if (scrollX + currentGroup * 480 > 240)
					scrollX = 240 - currentGroup * 480;
			}
			if (scrollX + currentGroup * 480 > 240) {
				scrollX -= 1000.0f * delta;
				if (scrollX + currentGroup * 480 < 240)
					scrollX = 240 - currentGroup * 480;
			}
		}
		// Result 0 comes from the level button and opens screen 4, result 1 from the back button
		// opens screen 1, and both keep the page in GameState.currentGroup.
		switch (ButtonPanel.pollResult(delta)) {
		case 0:
			GameState.currentGroup = currentGroup;
			ScreenManager.instance.showScreen(4);
			break;
		case 1:
			GameState.currentGroup = currentGroup;
			ScreenManager.instance.showScreen(1);
			break;
		}
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Time and position of the press are kept for the tap and flick tests on
				// ACTION_UP, and dragStartScrollX anchors the drag.
				touchDownTime = System.currentTimeMillis();
				dragStartX = x;
				dragStartScrollX = scrollX;
				// Clearing dragging stops the snap-back in update() while the finger is down.
				dragging = false;
				// Slot 0 only records the press point because the level button is tested on
				// release, so only slot 1, the back button, is hit-tested here.
				for (int j = 0; j < 2; j++) {
					switch (j) {
					case 0: {
						touchDownX = x;
						touchDownY = y;
						break;
					}
					default: {
						if (Collision.hitTest(x, y, 4, 4, 4, 4,
								buttonSpriteIds[j], buttonPositions[j][0],
								buttonPositions[j][1]))
							ButtonPanel.press(j, buttonPositions[j][0],
									buttonPositions[j][1], buttonScales[j],
									buttonSoundIds[j]);
						break;
					}
					}
				}
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE
					&& ButtonPanel.isReady()) {
				// The view follows the finger one to one and is clamped to -2800..400; at -2800,
				// page 6 sits at 6 * 480 - 2800 = 80.
				scrollX = dragStartScrollX - (dragStartX - (int) event.getX());
				if (scrollX < -2800)
					scrollX = -2800;
				if (scrollX >= 400)
					scrollX = 400;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// A short tap on the level button opens the level
				if (Collision.hitTest(x, y, 4, 4, 4, 4,
						buttonSpriteIds[0], buttonPositions[0][0],
						buttonPositions[0][1])
						&& (Math.abs(event.getX() - touchDownX) < 30.0f)
						&& (Math.abs(event.getY() - touchDownY) < 30.0f)
						&& (System.currentTimeMillis() - touchDownTime < 500)
						&& (currentGroup <= GameState.lastOpenLevel / 20)
						&& (currentGroup != 6)
						&& (totalScore >= GameState.groupStarsNeeded[currentGroup])) {
					// Reached only when the finger moved under 30 px each way, was held under 500
					// ms, the group is within lastOpenLevel, it is not the last page and enough
					// stars are gathered.
					ButtonPanel.press(0, buttonPositions[0][0],
							buttonPositions[0][1], buttonScales[0],
							buttonSoundIds[0]);
					// Returning here skips the swipe handling, so a tap does not also change the
					// page.
					return true;
				}
				if (ButtonPanel.isReady()) {
					// c is positive when the finger moved left, which turns toward a higher group.
					int c = dragStartX - (int) event.getX();
					// Skipping c == 0 also keeps the division below from dividing by zero.
					if (c != 0) {
						// Slow drags stay on the page under the centre, fast flicks turn one page
						if (Math.abs((System.currentTimeMillis() - touchDownTime)
								* 100
								/ c) >= 90) {
							// With rate = elapsed ms * 100 / c, 300 px in 400 ms gives 133 and
							// lands here, picking the first page whose drawn x i * 480 + scrollX
							// lies in 0..479; 300 px in 200 ms gives 66 and flicks one page
							// instead.
							int i = 0;
							while ((i < 7)
									&& ((i * 480 + scrollX < 0) || (i
											* 480 + scrollX >= 480)))
								i++;
							currentGroup = i;
						} else if (c < 0) {
							if (currentGroup > 0)
								currentGroup--;
						} else {
							if (currentGroup < 6) {
								currentGroup++;
							}
						}
					}
					// Starts the snap in update() toward the chosen currentGroup, even when c is
					// zero.
					dragging = true;
				}
			}
			// Down, move and up events are consumed; other actions such as cancel are passed on.
			return (event.getAction() == MotionEvent.ACTION_DOWN)
					|| (event.getAction() == MotionEvent.ACTION_MOVE)
					|| (event.getAction() == MotionEvent.ACTION_UP);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		synchronized (this) {
			// Back presses the back button, which ends in result 1 and screen 1 just like a touch
			// on it.
			if (keyCode == KeyEvent.KEYCODE_BACK)
				ButtonPanel.press(1, buttonPositions[1][0],
						buttonPositions[1][1], buttonScales[1],
						buttonSoundIds[1]);
			else
				handled = false;
		}
		return handled;
	}
}
