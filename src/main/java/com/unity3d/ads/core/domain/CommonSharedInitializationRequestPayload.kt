/*
 * Builds the initialization request payload and keeps the latest result in an AtomicReference, so
 * others can read it without rebuilding. latest() returns null until one build has completed.
 */
package com.unity3d.ads.core.domain

import quasavel.v1.InitializationRequestOuterClass.InitializationRequest

import java.util.concurrent.atomic.AtomicReference

class CommonSharedInitializationRequestPayload(
    private val getInitializationRequestPayload: GetInitializationRequestPayload,
) : SharedInitializationRequestPayload {
    private val latestPayload = AtomicReference<InitializationRequest?>(null)

    /**
     * The reference is set only after a successful build; if building throws, the previous payload
     * stays.
     */
    override suspend fun build(): InitializationRequest =
        getInitializationRequestPayload().also(latestPayload::set)

    override fun latest(): InitializationRequest? =
        latestPayload.get()
}
