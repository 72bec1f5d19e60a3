package io.privonor.wave;

/**
 * State of a web ad container (Idle, Loading, a loaded or on-screen WebView, a pending result).
 * name is the label the state is logged under; the int argument is ignored.
 */
public abstract class AdContainerState {
    public final String name;

    public AdContainerState(String name, int defaults) {
        this.name = name;
    }
}
