/*
 * Holds constant tables for one level: one data row, four spawn points whose first column is 1,
 * and a three-zero header, each closed by -1.
 */
package com.veldario.CeramicDestroyer.level;

public final class LevelWallData {
   public static final int spawnPoints[][];
   public static final int header[] = new int[]{0, 0, 0, -1};
   public static final int[][] data = new int[][]{{1, 2, 410, 60, 4, 2}, {-1, -1, -1, -1, -1}};

   static {
      spawnPoints = new int[][]{{1, 92, 296}, {1, 88, 126}, {1, 255, 111}, {1, 420, 149}, {-1, -1, -1}};
   }
}
