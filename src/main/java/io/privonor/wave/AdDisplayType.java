package io.privonor.wave;

/**
 * How a measured ad is rendered: a native view, a native video, or an HTML page in a WebView.
 */
public enum AdDisplayType {
    NativeDisplay,
    NativeVideo,
    HtmlDisplay
}
