package io.privonor.wave;

/**
 * State of a fullscreen web ad's page (WebAdController): idle, preparing, ready with its WebView,
 * or finished with an outcome. name is the label the state is logged under; the int argument is
 * ignored.
 */
public abstract class PageContent {
    public final String name;

    public PageContent(String name, int defaults) {
        this.name = name;
    }
}
