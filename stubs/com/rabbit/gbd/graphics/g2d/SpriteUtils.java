// Stand-in for the engine's sprite helpers: the hit test of g.a and the shake offset of the draws.
package com.rabbit.gbd.graphics.g2d;

import com.rabbit.gbd.Engine;

public final class SpriteUtils {
    public static boolean hitTest(int x, int y, int left, int top, int right, int bottom, int sprite, int sx, int sy) {
        return g.a(x, y, left, top, right, bottom, sprite, sx, sy);
    }

    public static void setOffset(int x, int y) {
        Engine.graphics.setOffset(x, y);
    }
}
