// Stand-in for the engine's random numbers; bounds are inclusive.
package com.rabbit.gbd.math;

import java.util.Random;

public final class e {
    private static final Random random = new Random();

    /** 0 to n. */
    public static int a(int n) {
        return random.nextInt(n + 1);
    }

    public static int a(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static float a(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
