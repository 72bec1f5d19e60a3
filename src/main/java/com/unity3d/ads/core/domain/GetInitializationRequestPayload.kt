/*
 * Assembles the initialization request from client info and quick capabilities: the app's package
 * name (empty while no application context is set), the device's SDK level, the mediation provider
 * the repository reports, and the Android capability list the checker returns. Each call reads all
 * of these afresh, so a context set after construction is picked up by the next request.
 */
package com.unity3d.ads.core.domain

import android.os.Build
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.domain.capability.CapabilitiesChecker
import com.unity3d.services.core.properties.ApplicationContextProvider
import quasavel.v1.ClientInfoOuterClass.ClientInfo
import quasavel.v1.InitializationRequestOuterClass.InitializationRequest
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities

/** Builds the initialization request: who the host is and what it can do. */
class GetInitializationRequestPayload(
    private val contextProvider: ApplicationContextProvider,
    private val mediationRepository: MediationRepository,
    private val capabilitiesChecker: CapabilitiesChecker,
) {
    suspend operator fun invoke(): InitializationRequest = InitializationRequest.newBuilder()
        .setClientInfo(
            ClientInfo.newBuilder()
                .setBundleId(contextProvider.applicationContext?.packageName.orEmpty())
                .setSdkInt(Build.VERSION.SDK_INT)
                .setMediationProvider(mediationRepository.mediationProvider())
        )
        .setQuickCapabilities(
            QuickCapabilities.newBuilder()
                .setAndroid(QuickCapabilities.Android.newBuilder().addAllCapabilities(capabilitiesChecker()))
        )
        .build()
}
