package com.fyber.inneractive.sdk.flow.nativead;

import com.fyber.inneractive.sdk.util.IAlog;

/** A native ad's session; its state is the {@link AdState}. */
public class AdSession2 {

    public static final String logTag = IAlog.tag(AdSession2.class);

    public Object state;

    public AdSession2() {
        this.state = new AdState(this);
    }
}
