// Stand-in for the Open Measurement SDK classes the ad code calls (not served by any registry): which side signals a kind of event.
package com.iab.omid.library.adjoeio.adsession;

public enum Owner {
    NATIVE,
    NONE
}
