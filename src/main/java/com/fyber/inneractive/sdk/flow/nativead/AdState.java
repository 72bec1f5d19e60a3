package com.fyber.inneractive.sdk.flow.nativead;

import com.fyber.inneractive.sdk.util.IAlog;

/** State of a native ad session: the resolver its clicks go through and the link currently shown. */
public class AdState {

    public static final String logTag = IAlog.tag(AdState.class);

    public final AdSession2 session;
    public LinkResolver linkResolver;
    public AdLink currentLink;

    public AdState(AdSession2 session) {
        this.session = session;
    }
}
