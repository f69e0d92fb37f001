/*
 * Holds constant tables for one level: three data rows, six spawn points whose first column is 1,
 * and a header of three zeros, each table closed by -1.
 */
package com.veldario.CeramicDestroyer.level;

public final class LevelBonusData {
   public static final int spawnPoints[][];
   public static final int header[] = new int[]{0, 0, 0, -1};
   public static final int[][] data = new int[][]{{1, 3, 307, 250, 4, 1}, {4, 3, 296, 371, 5, 1}, {4, 3, 363, 151, 5, 1}, {-1, -1, -1, -1, -1}};

   static {
      spawnPoints = new int[][]{{1, 296, 371}, {1, 234, 334}, {1, 217, 267}, {1, 240, 203}, {1, 287, 154}, {1, 363, 151}, {-1, -1, -1}};
   }
}
