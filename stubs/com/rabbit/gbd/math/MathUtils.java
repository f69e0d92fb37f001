// Stand-in for the engine's random numbers under another name: see e.a.
package com.rabbit.gbd.math;

public final class MathUtils {
    /** 0 to n. */
    public static int random(int n) {
        return e.a(n);
    }
}
