/*
 * Turns on edge-to-edge drawing for a window. It picks an implementation by Android API level and
 * calls its setUp and then its adjustLayout. The chosen implementation is cached in the static
 * impl field only in the pre-26 branch; on API 26 and later a new implementation is built on each
 * call.
 */
package io.privonor.wave;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class EdgeToEdge {
    public static EdgeToEdgeImpl impl;
    public static final int LIGHT_SCRIM_COLOR = Color.argb(230, 255, 255, 255);
    public static final int DARK_SCRIM_COLOR = Color.argb(128, 27, 27, 27);

    public static void enableEdgeToEdge(Window window) {
        // Two color pairs are passed to setUp. The first is 0 and 0, which are fully transparent
        // colors on Android. The second is the light scrim (alpha 230 over white) and the dark
        // scrim (alpha 128 over gray 27).
        Dimensions dimensions = new Dimensions(0, 0);
        Dimensions dimensions2 = new Dimensions(LIGHT_SCRIM_COLOR, DARK_SCRIM_COLOR);
        View decorView = window.getDecorView();
        // A value already stored in impl, whether assigned from outside or cached earlier, skips
        // the version check.
        EdgeToEdgeImpl selectedImpl = impl;
        if (selectedImpl == null) {
            int i = Build.VERSION.SDK_INT;
            // The checks run from the newest level down, so each device gets the highest
            // implementation its SDK_INT allows. For example, SDK 29 gets Api29EdgeToEdgeImpl.
            if (i >= 30) {
                selectedImpl = new Api30EdgeToEdgeImpl();
            } else if (i >= 29) {
                selectedImpl = new Api29EdgeToEdgeImpl();
            } else if (i >= 28) {
                selectedImpl = new Api28EdgeToEdgeImpl();
            } else if (i >= 26) {
                selectedImpl = new Api26EdgeToEdgeImpl();
            } else {
                // only the legacy implementation is kept for later calls
                selectedImpl = new LegacyEdgeToEdgeImpl();
                impl = selectedImpl;
            }
        }
        EdgeToEdgeStrategy edgeToEdgeStrategy = selectedImpl;
        // setUp runs before adjustLayout and receives the window, its decor view, both color pairs
        // and two false flags.
        edgeToEdgeStrategy.setUp(dimensions, dimensions2, window, decorView, false, false);
        edgeToEdgeStrategy.adjustLayout(window);
    }
}
