/*
 * Holds constant tables for one level: two data rows, one spawn point and a three-zero header,
 * each closed by -1.
 */
package com.veldario.CeramicDestroyer.level;

public final class LevelHazardData {
   public static final int spawnPoints[][] = new int[][]{{0, 78, 314}, {-1, -1, -1}};
   public static final int header[] = new int[]{0, 0, 0, -1};
   public static final int[][] data = new int[][]{{1, 1, 286, 74, 4, 2}, {4, 1, 361, 274, 7, 2}, {-1, -1, -1, -1, -1}};
}
