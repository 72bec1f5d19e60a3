package com.unity3d.ads.core.domain

import quasavel.v1.InitializationRequestOuterClass.InitializationRequest

/**
 * build and latest both return a populated request; build suspends while latest does not.
 */
interface SharedInitializationRequestPayload {
    /**
     * Builds a fully populated initialization request.
     */
    suspend fun build(): InitializationRequest

    /**
     * Returns the latest populated initialization request.
     */
    fun latest(): InitializationRequest
}
