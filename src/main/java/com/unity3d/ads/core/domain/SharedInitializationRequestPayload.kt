package com.unity3d.ads.core.domain

import quasavel.v1.InitializationRequestOuterClass.InitializationRequest

/**
 * build returns a populated request and suspends; latest does not suspend and is null before the first build.
 */
interface SharedInitializationRequestPayload {
    /**
     * Builds a fully populated initialization request.
     */
    suspend fun build(): InitializationRequest

    /**
     * Returns the latest populated initialization request, or null before the first build.
     */
    fun latest(): InitializationRequest?
}
