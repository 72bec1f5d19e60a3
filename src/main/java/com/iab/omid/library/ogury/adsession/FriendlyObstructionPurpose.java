package com.iab.omid.library.ogury.adsession;

/**
 * Why a view may cover the ad without counting against its viewability.
 */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
