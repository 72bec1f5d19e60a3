package io.privonor.wave;

import android.view.View;
import android.view.Window;

/**
 * One SDK level's way of drawing a window edge to edge: set up the bars, then adjust the layout.
 */
public interface EdgeToEdgeStrategy {
    void setUp(Dimensions statusBarStyle, Dimensions navigationBarStyle, Window window, View view, boolean statusBarLightMode, boolean navigationBarLightMode);

    void adjustLayout(Window window);
}
