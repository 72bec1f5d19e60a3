package com.fyber.inneractive.sdk.network;

/** Receives the result of a network request: the loaded object or the error. */
public interface RequestListener {
    void onLoadResult(Object result, Exception error, boolean fromCache);
}
