// Stand-in for the Open Measurement SDK classes the ad code calls (not served by any registry): the kind of creative a session measures.
package com.iab.omid.library.adjoeio.adsession;

public enum CreativeType {
    HTML_DISPLAY,
    NATIVE_DISPLAY,
    VIDEO
}
