/*
 * Pairs a header bidding token with its type and wait outcome, and exposes the serialized token as
 * a prefixed Base64 string.
 */
package com.unity3d.ads.core.data.model

import com.unity3d.ads.core.extensions.toBase64
import quasavel.v1.HeaderBiddingTokenOuterClass

data class HeaderBiddingTokenResult(
    val token: HeaderBiddingTokenOuterClass.HeaderBiddingToken,
    val tokenType: HeaderBiddingTokenType,
    val sessionTokenWait: SessionTokenWait,
) {
    /**
     * Computed on first read and then reused for this instance.
     */
    val value: String by lazy {
        val byteArray = token.toByteString()
        "2:${byteArray.toBase64()}"
    }
}
