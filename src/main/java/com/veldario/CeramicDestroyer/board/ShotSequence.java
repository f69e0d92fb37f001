/*
 * Schedules the level's icons from SlotLayouts.slotTable against a counter that advance raises,
 * and lets a nearby point claim a showing icon. It then animates the claimed icon's batch of items
 * into board.slots. spawnSlots fills up to three icon slots, and update grows and expires them.
 * Once a claim's turn comes and no batch is in flight, update shifts the tray and releases the
 * batch one item every 0.2 while earlier items fly in. draw shows the first nine tray cells and
 * slides them into place after each batch, and sequenceDone keeps a single batch in flight at a
 * time.
 */
package com.veldario.CeramicDestroyer.board;

import com.veldario.CeramicDestroyer.level.SlotLayouts;
import com.rabbit.gbd.b_2;

public final class ShotSequence {
	private static final int[] spriteIds = { 222, 220, 223, 221 };
	private static final int[] hitFrames = { 17, 18, 22, 23 };
	private static final int[] slotXs = { 455, 455, 455 };
	private static final int[] slotYs = { 153, 113, 83 };
	private static final int[] explodeFrames = { 17, 18, 22, 23 };
	private static final int[] cellXs = { 455, 455, 455, 455, 455, 455, 455,
			455, 455 };
	private static final int[] cellYs = { 153, 113, 83, 55, 26, -2, -30, -58,
			-86 };
	private ItemTray board;
	private boolean[] slotMoving = new boolean[3];
	private boolean[] slotActive = new boolean[3];
	private boolean[] slotReady = new boolean[3];
	private float[] retractScale = new float[3];
	private int[] slotIndex = new int[3];
	private int[] slotPhase = new int[3];
	private float[] slotAlpha = new float[3];
	private float[] slotProgress = new float[3];
	/**
	 * This is the slotTable row shown in slot i. Columns read here are: 0, the count that shows
	 * the row; 1, the image index; 2 and 3, the icon position; 4, the count that retracts it; 5,
	 * the number of items in its batch.
	 */
	private int[] slotType = new int[3];
	private float[] slotSize = new float[3];
	private float stepTimer;
	private int stepIndex;
	private int nextIndex;
	private int levelIndex;
	/**
	 * Per-item flight state for the batch. Only three entries exist, so column 5 must be at most
	 * 3.
	 */
	private int[] cellIndex = new int[3];
	private float[] cellOffsetX = new float[3];
	private float[] cellDrop = new float[3];
	private float[] dropY = new float[3];
	private float[] cellDropSpeed = new float[3];
	private boolean sequenceDone;
	private boolean flashing;
	private float flashTimer;
	private int tick;
	private int totalCount;
	private float elapsed;
	private int count;
	private boolean completed;

	public ShotSequence(ItemTray board) {
		this.board = board;
	}

	private void setCompleted(boolean done) {
		this.completed = done;
		this.tick = 0;
	}

	/**
	 * fire=true starts the batch drop for this slot's type. fire=false only retracts the icon, and
	 * a batch in flight goes on landing.
	 */
	private void startSlot(boolean fire, int i) {
		slotActive[i] = true;
		// The claimed icon keeps drawing from its own copies (slotIndex, slotAlpha, retractScale),
		// so slotMoving can be freed for a new row right away.
		retractScale[i] = slotProgress[i];
		slotIndex[i] = slotType[i];
		slotAlpha[i] = slotSize[i];
		slotPhase[i] = fire ? 0 : 1;
		if (fire) {
			// levelIndex selects the row whose batch is in flight, and update reads its columns
			// until the batch lands.
			levelIndex = slotType[i];
			sequenceDone = false;
			stepIndex = 0;
			for (int j = 0; j < 3; j++) {
				cellIndex[j] = -1;
				cellOffsetX[j] = 0.0f;
				cellDrop[j] = 0.0f;
				dropY[j] = 0.0f;
				cellDropSpeed[j] = 0.0f;
			}
		}
		slotMoving[i] = false;
	}

	public final void reset() {
		for (int i = 0; i < 3; i++) {
			slotMoving[i] = false;
			slotActive[i] = false;
			slotReady[i] = false;
			slotType[i] = 0;
			slotSize[i] = this.slotAlpha[i] = 1.0f;
		}
		this.count = 0;
		this.sequenceDone = true;
		this.completed = false;
		this.totalCount = 0;
		this.tick = 0;
		this.elapsed = 0.0f;
		this.nextIndex = 0;
		for (int j = 0; j < 3; j++) {
			cellIndex[j] = -1;
		}
		this.flashing = false;
	}

	public final void update(float delta) {
		elapsed += 20.0f * delta;
		for (int i = 0; i < 3; i++) {
			if (slotMoving[i]) {
				// Progress 0 marks the row's first frame, so the flash check and b_2.e.a(0, 2)
				// happen once per icon.
				if (slotProgress[i] == 0.0f) {
					if (SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][3] <= SlotLayouts.slotCounts[GameState.currentLevel]) {
						flashTimer = 0.0f;
						flashing = true;
					}
					b_2.e.a(0, 2);
				}
				// The icon grows to full size in 0.5 of delta.
				slotProgress[i] += 2.0f * delta;
				if (slotProgress[i] >= 1.0f) {
					slotProgress[i] = 1.0f;
				}
				int imgIdx;
				int sx;
				int sy;
				imgIdx = SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][1];
				sx = SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][2];
				sy = SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][3];
				// Once count reaches column 4, the icon retracts without a batch. The rest of this
				// block still runs for this frame.
				if (slotMoving[i]
						&& count >= SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][4]) {
					startSlot(false, i);
				}
				// slotSize falls by a third per count. With column 4 at 5, count 2 gives 0.999 and
				// count 4 gives 0.333.
				slotSize[i] = 0.333f * (float) (SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][4] - count);
				b_2.f.a(224, sx, sy, 3, slotSize[i], slotProgress[i],
						slotProgress[i], elapsed, false);
				b_2.f.a(spriteIds[imgIdx], sx, sy, 3, slotSize[i],
						slotProgress[i], slotProgress[i], 0.0f, false);
			}
			if (slotActive[i]) {
				int imgIdx;
				int sx;
				int sy;

				imgIdx = SlotLayouts.slotTable[GameState.currentLevel][slotIndex[i]][1];
				sx = SlotLayouts.slotTable[GameState.currentLevel][slotIndex[i]][2];
				sy = SlotLayouts.slotTable[GameState.currentLevel][slotIndex[i]][3];
				b_2.f.a(224, sx, sy, 3, slotAlpha[i], retractScale[i], retractScale[i],
						elapsed, false);
				b_2.f.a(spriteIds[imgIdx], sx, sy, 3, slotAlpha[i], retractScale[i],
						retractScale[i], 0.0f, false);
				switch (slotPhase[i]) {
				case 0:
					boolean batchReady = false;
					// stepTimer is one field shared by all slots. Every 0.2, one more item is
					// released, and after column 5 items the icon moves to phase 1.
					if ((stepTimer += delta) > 0.2f) {
						stepTimer = 0.0f;
						cellIndex[stepIndex] = SlotLayouts.slotTable[GameState.currentLevel][levelIndex][1];
						if (++stepIndex >= SlotLayouts.slotTable[GameState.currentLevel][levelIndex][5]) {
							batchReady = true;
						}
					}
					if (batchReady) {
						slotPhase[i] = 1;
					}
					break;
				case 1:
					// Phase 1 shrinks the icon by 3 per unit of delta and frees the slot at 0.
					if ((retractScale[i] -= 3.0f * delta) <= 0.0f) {
						slotActive[i] = false;
					}
					break;
				}
			}
		}
		if (!sequenceDone) {
			for (int i2 = 0; i2 < SlotLayouts.slotTable[GameState.currentLevel][levelIndex][5]; i2++) {
				if (cellIndex[i2] != -1) {
					// Horizontal progress grows 0.9 per unit of delta, so an item lands after
					// about 1.11. Vertical progress speeds up until it passes 0.5, then slows with
					// its speed floored at 0.01, so it keeps rising.
					cellOffsetX[i2] += delta * 0.5 * 1.5 * 1.2f;
					if (cellDrop[i2] <= 0.5f) {
						cellDrop[i2] += cellDropSpeed[i2] * delta * 1.5 * 1.2f;
						cellDropSpeed[i2] += 1.2f * delta;
					}
					if (cellDrop[i2] > 0.5f) {
						cellDrop[i2] += cellDropSpeed[i2] * delta * 1.5 * 1.2f;
						cellDropSpeed[i2] -= 1.2f * delta;
						if (cellDropSpeed[i2] <= 0.0f) {
							cellDropSpeed[i2] = 0.01f;
						}
					}
					// Landing writes the item's image index into tray slot i2. The batch counts as
					// done when its last item lands.
					if (cellOffsetX[i2] >= 1.0f) {
						b_2.e.a(2, 13);
						board.slots[i2] = cellIndex[i2];
						cellOffsetX[i2] = 1.0f;
						cellDrop[i2] = 1.0f;
						cellIndex[i2] = -1;
						if (i2 == SlotLayouts.slotTable[GameState.currentLevel][levelIndex][5] - 1) {
							sequenceDone = true;
						}
					}
				}
			}
		}
		for (int i3 = 0; i3 < 3; i3++) {
			// A claimed icon waits here until no batch is in flight. After the first start in this
			// frame, sequenceDone is false, so any other claim waits.
			if (slotReady[i3] && sequenceDone) {
				startSlot(true, i3);
				slotReady[i3] = false;
				setCompleted(true);
				totalCount = SlotLayouts.slotTable[GameState.currentLevel][levelIndex][5];
				// Shift the tray contents down to make room for the new batch.
				int i4 = 15 - totalCount - 1;
				while (true) {
					if (i4 < 0) {
						break;
					}
					board.slots[totalCount + i4] = board.slots[i4];
					board.slots[i4] = -1;
					i4--;
				}
			}
		}
		if (!sequenceDone) {
			for (int i7 = 0; i7 < SlotLayouts.slotTable[GameState.currentLevel][levelIndex][5]; i7++) {
				if (cellIndex[i7] != -1) {
					int fx = SlotLayouts.slotTable[GameState.currentLevel][levelIndex][2];
					int fy = SlotLayouts.slotTable[GameState.currentLevel][levelIndex][3];
					// Each item goes from the icon position (fx, fy) toward (slotXs[i], hudBaseY -
					// slotYs[i]), with x following cellOffsetX and y following cellDrop.
					b_2.f.a(hitFrames[cellIndex[i7]],
							(slotXs[i7] - fx) * cellOffsetX[i7] + fx,
							(GameState.hudBaseY - slotYs[i7] - fy)
									* cellDrop[i7] + fy, 3);
				}
			}
		}
	}

	public final void checkHit(float px, float py) {
		for (int i = 0; i < 3; i++) {
			if (slotMoving[i]) {
				float sx = SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][2];
				float sy = SlotLayouts.slotTable[GameState.currentLevel][slotType[i]][3];
				// A point within 108 of a showing icon claims it, and the batch starts in update.
				if (Math.sqrt((px - sx) * (px - sx) + (py - sy) * (py - sy)) < 108.0d) {
					slotReady[i] = true;
				}
			}
		}
	}

	public final void advance() {
		this.count++;
		spawnSlots();
	}

	public final void updateFlash(float dt) {
		this.flashTimer += dt;
		// flashing ends once flashTimer passes 1. update resets the timer to 0 whenever it starts
		// a flash.
		if (this.flashTimer > 1.0f) {
			this.flashTimer = 0.0f;
			this.flashing = false;
		}
	}

	public final void spawnSlots() {
		// Every row whose column 0 equals count goes into the first free slot. With all three
		// busy, the row is skipped, since nextIndex still advances.
		while (this.count == SlotLayouts.slotTable[GameState.currentLevel][this.nextIndex][0]) {
			for (int j = 0; j < 3; ++j) {
				if (!this.slotMoving[j]) {
					this.slotMoving[j] = true;
					this.slotProgress[j] = 0.0f;
					this.slotType[j] = this.nextIndex;
					break;
				}
			}
			++this.nextIndex;
		}
	}

	public final boolean isFinished() {
		return this.sequenceDone;
	}

	/**
	 * A bonus icon is showing and can still be collected.
	 */
	public final boolean isIconShowing() {
		return this.slotMoving[0] || this.slotMoving[1] || this.slotMoving[2];
	}

	public final boolean isCompleted() {
		return this.completed;
	}

	public final void draw() {
		for (int i = 0; i < 9; ++i) {
			if (this.board.slots[i] != -1) {
				// While completed, the y is reduced by (totalCount * 7 - tick) * 4. With
				// totalCount 3, that offset starts at 84 and falls by 4 per call until tick
				// reaches 22 and clears completed.
				b_2.f.a(explodeFrames[this.board.slots[i]], cellXs[i],
						GameState.hudBaseY - cellYs[i]
								- (this.completed ? (this.totalCount * 7 - this.tick) * 4 : 0),
						2, 1.0f, 0.5f, 0.5f, 0.0f, false);
				// The gear angles change by 5 for each drawn cell on every call.
				GameState.gearAngle -= 5;
				GameState.counterGearAngle += 5;
			}
		}
		++this.tick;
		if (this.tick == this.totalCount * 7 + 1) {
			this.setCompleted(false);
		}
		b_2.f.a(225, 420, GameState.hudBaseY, 2, 1.0f,
				1.0f, 1.0f, GameState.gearAngle, false);
		b_2.f.a(226, 428, GameState.hudBaseY - 33, 2,
				1.0f, 1.0f, 1.0f, GameState.counterGearAngle, false);
	}

	public final boolean isFlashing() {
		return this.flashing;
	}

	public final void stopFlash() {
		this.flashing = false;
	}

}
