// Stand-in for the engine's hit test under another name: see g.a.
package com.rabbit.gbd.graphics.g2d;

public final class Collision {
    public static boolean hitTest(int x, int y, int left, int top, int right, int bottom, int sprite, int sx, int sy) {
        return g.a(x, y, left, top, right, bottom, sprite, sx, sy);
    }
}
