// Stand-in for the engine's asset reader: opens a file of the app's assets.
package com.rabbit.gbd;

import java.io.IOException;
import java.io.InputStream;

public final class Assets {
    /** A doubled "//" in the path is read as "/". */
    public InputStream a(String path) {
        try {
            return b_2.a.getAssets().open(path.replace("//", "/"));
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + path, e);
        }
    }
}
