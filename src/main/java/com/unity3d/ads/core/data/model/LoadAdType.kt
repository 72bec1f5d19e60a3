/*
 * Ad formats a load can ask for; only rewarded offers.
 */
package com.unity3d.ads.core.data.model

enum class LoadAdType { REWARDED_OFFERS }
