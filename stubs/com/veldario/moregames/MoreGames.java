// Stand-in for the more-games cross-promotion service, which can't be had: shows nothing and
// uses no network.
package com.veldario.moregames;

import android.app.Activity;

public final class MoreGames {
    public static void init(Activity activity) {
    }
}
