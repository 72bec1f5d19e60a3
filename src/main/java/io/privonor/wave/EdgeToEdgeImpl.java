/*
 * Lets the window draw behind the status and navigation bars by turning off decor fitting and
 * setting both translucent-bar flags; the inset, view and light-mode arguments are ignored, and
 * adjustLayout does nothing.
 */
package io.privonor.wave;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

public class EdgeToEdgeImpl implements EdgeToEdgeStrategy {
    @Override
    @SuppressWarnings("deprecation")
    public void setUp(
            Dimensions startInsets,
            Dimensions endInsets,
            Window window,
            View view,
            boolean statusBarLightMode,
            boolean navigationBarLightMode) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void adjustLayout(Window window) {}
}
