// Stand-in for the engine's hit test, also under the names Collision.hitTest and
// SpriteUtils.hitTest.
package com.rabbit.gbd.graphics.g2d;

import com.rabbit.gbd.Engine;

public final class g {
    /** True when the point, grown by the four margins, overlaps the sprite centred on (sx, sy). */
    public static boolean a(int x, int y, int left, int top, int right, int bottom, int sprite, int sx, int sy) {
        int[] size = Engine.graphics.size(sprite);
        return x + right >= sx - size[0] / 2 && x - left <= sx + size[0] / 2
                && y + bottom >= sy - size[1] / 2 && y - top <= sy + size[1] / 2;
    }
}
