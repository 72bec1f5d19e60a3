package com.fyber.inneractive.sdk.network;

/** The error a request reports when it was cancelled. */
public class RequestCanceledException extends Exception {
    public RequestCanceledException() {
        super("request canceled");
    }
}
