/*
 * Holds constant tables for one level: five six-value data rows, seven three-value spawnPoints
 * rows whose first column is 0, and a header of one value before its -1.
 */
package com.veldario.CeramicDestroyer.level;

// Each table ends with a row of -1 values
public final class LevelBlockData {
   public static final int spawnPoints[][];
   public static final int header[] = new int[]{3, -1};
   public static final int[][] data = new int[][]{{1, 3, 246, 193, 2, 1}, {2, 3, 318, 85, 3, 1}, {3, 3, 380, 193, 4, 1}, {4, 3, 314, 304, 5, 1}, {5, 3, 197, 74, 6, 1}, {-1, -1, -1, -1, -1}};

   static {
      spawnPoints = new int[][]{{0, 217, 350}, {0, 151, 319}, {0, 109, 269}, {0, 90, 198}, {0, 108, 119}, {0, 209, 459}, {0, 297, 459}, {-1, -1, -1}};
   }
}
