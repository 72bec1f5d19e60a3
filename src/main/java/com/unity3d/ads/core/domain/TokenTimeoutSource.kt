package com.unity3d.ads.core.domain

/** Where the effective token timeout came from. */
enum class TokenTimeoutSource { OVERRIDE, BASE, DEFAULT }
