package com.elvovia.ad.internal.ad

/**
 * What the player needs from the ad; a null stall timeout arms no stall watchdog.
 */
class AdInfo(@JvmField val stallTimeoutMs: Long?)
