// Stand-in for the Open Measurement SDK classes the ad code calls (not served by any registry): when an impression counts.
package com.iab.omid.library.adjoeio.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER,
    VIEWABLE
}
