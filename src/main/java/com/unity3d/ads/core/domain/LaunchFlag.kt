/*
 * Pairs an integer flag value with a minimum SDK level.
 */
package com.unity3d.ads.core.domain

data class LaunchFlag(
    val value: Int,
    val minSdk: Int,
)
