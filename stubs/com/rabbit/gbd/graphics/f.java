// Stand-in for the engine's image: decoded from an asset, with its size and ARGB pixels as
// android.graphics.Bitmap gives them; a copy can be changed pixel by pixel.
package com.rabbit.gbd.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class f {
    private final Bitmap bitmap;

    public f(InputStream in) {
        bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private f(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public f copy() {
        return new f(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public void setPixel(int x, int y, int argb) {
        bitmap.setPixel(x, y, argb);
    }

    public int a() {
        return bitmap.getWidth();
    }

    public int b() {
        return bitmap.getHeight();
    }

    /** The ARGB pixel, 0 outside the image. */
    public int a(int x, int y) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return 0;
        }
        return bitmap.getPixel(x, y);
    }
}
