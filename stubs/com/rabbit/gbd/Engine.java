// Stand-in for the engine's entry point (com.rabbit.gbd, which can't be had): the same graphics
// and audio objects as b_2.f and b_2.e, and the Activity that the start sets.
package com.rabbit.gbd;

import android.content.Context;

public final class Engine {
    public static Context context;
    public static final Graphics graphics = b_2.f;
    public static final Audio audio = b_2.e;
}
