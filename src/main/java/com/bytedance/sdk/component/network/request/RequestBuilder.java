/*
 * Gathers a request's URL and headers through chained setters that return the same builder.
 * Headers keep insertion order, a repeated name replaces its value in place, and getHeaders hands
 * out the live map.
 */
package com.bytedance.sdk.component.network.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the URL and headers of an outgoing request. */
public class RequestBuilder {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
