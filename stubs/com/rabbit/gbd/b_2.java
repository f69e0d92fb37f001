// Stand-in for the engine's short-named entry point: a the Activity, c the assets, e the audio,
// f the graphics.
package com.rabbit.gbd;

import android.content.Context;

public final class b_2 {
    public static Context a;
    public static final Assets c = new Assets();
    public static final Audio e = new Audio();
    public static final Graphics f = new Graphics();
}
