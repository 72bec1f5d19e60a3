package com.elvovia.ad

/**
 * The app-wide settings the host hands to [FiveAd.initialize].
 */
class FiveAdConfig(val appId: String)
