package com.veldario.CeramicDestroyer.level;

import com.veldario.CeramicDestroyer.board.GameState;

/**
 * The layout of each of the GameState.levelCount levels. There are seven tables, so level l uses
 * table l % 7, in name order.
 */
public final class SlotLayouts {
   /**
    * All three tables must list the seven sources in the same order, since one index picks a
    * level's bombs, tray and bonus rows together.
    */
   private static final int[][][] SPAWN_POINTS = {LevelBlockData.spawnPoints, LevelBonusData.spawnPoints, LevelCannonData.spawnPoints, LevelHazardData.spawnPoints, LevelPaddleData.spawnPoints, LevelTargetData.spawnPoints, LevelWallData.spawnPoints};
   private static final int[][] HEADERS = {LevelBlockData.header, LevelBonusData.header, LevelCannonData.header, LevelHazardData.header, LevelPaddleData.header, LevelTargetData.header, LevelWallData.header};
   private static final int[][][] DATA = {LevelBlockData.data, LevelBonusData.data, LevelCannonData.data, LevelHazardData.data, LevelPaddleData.data, LevelTargetData.data, LevelWallData.data};
   /**
    * A bonus icon that appears at a y of at most this count, under the hanging bubbles, flashes.
    */
   private static final int FLASH_ABOVE_Y = 100;
   /** Per level, the bombs that stand at its start: type, x, y. */
   public static final int[][][] ballLayouts = new int[GameState.levelCount][][];
   /** Per level, the items in the tray at its start. */
   public static final int[][] layouts = new int[GameState.levelCount][];
   /** Per level, the bonus rows: turn it appears, item type, x, y, turn it expires, batch size. */
   public static final int[][][] slotTable = new int[GameState.levelCount][][];
   public static final int[] slotCounts = new int[GameState.levelCount];

   static {
      // Level 9 uses index 2, the LevelCannonData arrays. Levels with the same l % 7 hold the same
      // arrays, not copies, so writing into one level's row changes all of them.
      for(int level = 0; level < GameState.levelCount; ++level) {
         ballLayouts[level] = SPAWN_POINTS[level % 7];
         layouts[level] = HEADERS[level % 7];
         slotTable[level] = DATA[level % 7];
         // Every level gets the same flash limit of 100.
         slotCounts[level] = FLASH_ABOVE_Y;
      }
   }
}
