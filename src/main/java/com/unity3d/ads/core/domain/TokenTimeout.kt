package com.unity3d.ads.core.domain

/** Token timeout value paired with its resolution source. */
internal data class TokenTimeout(val ms: Int, val source: TokenTimeoutSource)
