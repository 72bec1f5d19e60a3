package com.unity3d.ads.core.domain

/** Token timeout value paired with its resolution source. */
data class TokenTimeout(val timeoutMs: Int, val source: TokenTimeoutSource)
