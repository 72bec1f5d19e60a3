// Stand-in for the call-site hook library's touch hook (not served by any registry): logs the touch.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private DetectTouchUtils() {}

    public static void viewOnTouch(String sdk, View view, MotionEvent event) {
        if (event != null) Log.d("SafeDK", sdk + " touch " + event.getActionMasked() + " on " + view);
    }
}
