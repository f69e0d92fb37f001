/*
 * Holds constant tables for one level: one data row, three spawn points and a seven-value header
 * of ones and zeros, each ending in -1.
 */
package com.veldario.CeramicDestroyer.level;

public final class LevelPaddleData {
   public static final int spawnPoints[][] = new int[][]{{0, 228, 110}, {0, 144, 154}, {0, 310, 156}, {-1, -1, -1}};
   public static final int header[] = new int[]{1, 0, 1, 0, 1, 0, 0, -1};
   public static final int[][] data = new int[][]{{1, 1, 230, 285, 4, 2}, {-1, -1, -1, -1, -1}};
}
