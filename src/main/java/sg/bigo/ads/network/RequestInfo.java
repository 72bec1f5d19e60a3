package sg.bigo.ads.network;

/** An outgoing request as the stability counters see it: its URL, its type (0..2) and an optional tag. */
public final class RequestInfo {

    public final String url;
    public final int type;
    public final String tag;

    public RequestInfo(String url, int type, String tag) {
        this.url = url;
        this.type = type;
        this.tag = tag;
    }
}
