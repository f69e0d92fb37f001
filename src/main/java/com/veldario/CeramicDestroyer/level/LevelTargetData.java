/*
 * Holds constant tables for one level: one data row, six spawn points arranged as three pairs that
 * share a y value, and a one-value header, each closed by -1.
 */
package com.veldario.CeramicDestroyer.level;

public final class LevelTargetData {
   public static final int spawnPoints[][];
   public static final int header[] = new int[]{3, -1};
   public static final int[][] data = new int[][]{{1, 2, 241, 399, 4, 2}, {-1, -1, -1, -1, -1}};

   static {
      spawnPoints = new int[][]{{0, 188, 53}, {0, 292, 53}, {0, 127, 95}, {0, 353, 95}, {0, 94, 163}, {0, 389, 163}, {-1, -1, -1}};
   }
}
