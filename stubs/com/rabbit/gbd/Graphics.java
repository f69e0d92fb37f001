// Stand-in for the engine's renderer: draws nothing, records each draw of the frame (sprite id
// and point, after the shake offset) and keeps the sprite sizes that the hit test reads.
package com.rabbit.gbd;

import com.rabbit.gbd.graphics.f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Graphics {
    public static final class Draw {
        public final int sprite;
        public final float x;
        public final float y;

        Draw(int sprite, float x, float y) {
            this.sprite = sprite;
            this.x = x;
            this.y = y;
        }
    }

    /** The draws since the frame loop last cleared them. */
    public final List<Draw> draws = new ArrayList<>();
    private final Map<Integer, int[]> sizes = new HashMap<>();
    private int offsetX;
    private int offsetY;

    public void clear() {
        draws.clear();
    }

    public void a(int sprite, float x, float y, int layer) {
        draws.add(new Draw(sprite, x + offsetX, y + offsetY));
    }

    public void a(int sprite, float x, float y, int layer, float alpha, float scaleX, float scaleY, float rotation) {
        a(sprite, x, y, layer);
    }

    public void a(int sprite, float x, float y, int layer, float alpha, float scaleX, float scaleY, float rotation,
            boolean flip) {
        a(sprite, x, y, layer);
    }

    public void draw(int sprite, float x, float y, int layer) {
        a(sprite, x, y, layer);
    }

    public void draw(int sprite, float x, float y, int layer, float alpha, float scaleX, float scaleY, float rotation,
            boolean flip) {
        a(sprite, x, y, layer);
    }

    public void drawSprite(int sprite, float x, float y, int layer) {
        a(sprite, x, y, layer);
    }

    public void drawSpriteTransformed(int sprite, float x, float y, int layer, float alpha, float scaleX,
            float scaleY, float rotation, boolean flip) {
        a(sprite, x, y, layer);
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /** Reads the sprite table: a line "id width height" per sprite. */
    public void loadSprites(String path) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(b_2.c.a(path)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3) {
                    sizes.put(Integer.parseInt(fields[0]),
                            new int[]{Integer.parseInt(fields[1]), Integer.parseInt(fields[2])});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("unreadable sprite table " + path, e);
        }
    }

    /** Makes the image a sprite of its own size. */
    public void loadImage(int sprite, f image) {
        sizes.put(sprite, new int[]{image.a(), image.b()});
    }

    public void loadGroup(int group) {
    }

    public void finishLoading() {
    }

    /** Width and height of a sprite; 0 by 0 for one the table lacks. */
    public int[] size(int sprite) {
        return sizes.getOrDefault(sprite, new int[]{0, 0});
    }
}
