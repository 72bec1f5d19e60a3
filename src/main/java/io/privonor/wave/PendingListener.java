package io.privonor.wave;

import android.view.View;

/**
 * A touch listener a video player holds for its view.
 */
public interface PendingListener extends View.OnTouchListener {
}
