/*
 * Assigns this network's log tag and name, plus a zero default, at class initialization.
 */
package com.galdelia.android.utils.adnetwork;

public class AdMobNextGenHelper extends BaseAdNetworkHelper {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        logTag = "AdMobNextGenHelper";
        networkName = "AdMobNextGen";
    }
}
