package io.privonor.wave;

import android.net.Uri;

/**
 * A video player the SDK drives; mediaSource is the video it plays (null once released).
 */
public abstract class BaseVideoPlayer {
    public Uri mediaSource;
}
