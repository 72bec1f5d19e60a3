package com.unity3d.ads.core.domain

/** Where the effective token timeout came from. */
internal enum class TokenTimeoutSource { OVERRIDE, BASE, DEFAULT }
