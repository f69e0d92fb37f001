/*
 * Holds constant tables for one level: one data row and two spawn points, each closed by a -1 row
 * or value.
 */
package com.veldario.CeramicDestroyer.level;

public final class LevelCannonData {
   public static final int spawnPoints[][] = new int[][]{{0, 220, 93}, {0, 168, 171}, {-1, -1, -1}};
   public static final int header[] = new int[]{2, 0, -1};
   public static final int[][] data = new int[][]{{1, 1, 303, 85, 4, 2}, {-1, -1, -1, -1, -1}};
}
