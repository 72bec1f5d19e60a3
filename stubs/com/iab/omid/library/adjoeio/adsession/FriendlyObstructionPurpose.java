// Stand-in for the Open Measurement SDK classes the ad code calls (not served by any registry): why a view may cover the ad.
package com.iab.omid.library.adjoeio.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
