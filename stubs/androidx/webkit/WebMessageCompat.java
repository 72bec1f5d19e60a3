// Stand-in for androidx.webkit.WebMessageCompat (not served by Maven Central): a message posted by a page script.
package androidx.webkit;

public class WebMessageCompat {
    private final String data;

    public WebMessageCompat(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
