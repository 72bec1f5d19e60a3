package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.datasource.CurrentActivityDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AdRefresh
import com.unity3d.ads.core.domain.AndroidCacheFile
import com.unity3d.ads.core.domain.AndroidCanOpenIntent
import com.unity3d.ads.core.domain.AndroidMissingContextInitFailure
import com.unity3d.ads.core.domain.AndroidOpenUrlWithFlags
import com.unity3d.ads.core.domain.CacheAssets
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CanOpenIntent
import com.unity3d.ads.core.domain.CommonGetTokenTimeout
import com.unity3d.ads.core.domain.CommonRefresh
import com.unity3d.ads.core.domain.CommonSharedInitializationRequestPayload
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetTokenTimeout
import com.unity3d.ads.core.domain.IntentCreation
import com.unity3d.ads.core.domain.MediationProviderParser
import com.unity3d.ads.core.domain.OpenUrlWithFlags
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SharedInitializationRequestPayload
import com.unity3d.ads.core.domain.capability.WorkManagerCapabilitiesChecker
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.log.Logger
import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.AdServiceClient
import com.unity3d.services.core.properties.ApplicationContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import quasavel.v1.ClientInfoOuterClass.MediationProvider

/** The SDK's services, wired together. */
object ServiceProvider {
    private val services: ServicesRegistry by lazy {
        ServicesRegistry().apply {
            single("load_scope") { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single("show_scope") { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
            single { ApplicationContextProvider() }
            single { AdServiceClient.fromSystemProperty() }
            single { AndroidLifecycleDataSource() }
            single<CurrentActivityDataSource> { get<AndroidLifecycleDataSource>() }
            single<LifecycleDataSource> { get<AndroidLifecycleDataSource>() }
            single { SessionRepository() }
            single { AdRepository() }
            single { DiagnosticEventRepository() }
            single { MediationRepository { MediationProvider.MEDIATION_PROVIDER_UNSPECIFIED } }
            single { SafeCallbackInvoke() }
            single { GetDiagnosticEventRequest() }
            single { SendDiagnosticEvent(get(), get()) }
            single<CacheFile> { AndroidCacheFile(get(), get()) }
            single { CacheAssets(get(), get()) }
            single { AdRefresh(get("load_scope"), get(), get(), CommonRefresh(get()), get()) }
            single<SharedInitializationRequestPayload> {
                CommonSharedInitializationRequestPayload(
                    GetInitializationRequestPayload(get(), get(), WorkManagerCapabilitiesChecker(get()))
                )
            }
            single { AndroidMissingContextInitFailure(get(), get(), get()) }
            single { Logger { DeviceLog.error(it) } }
            single<GetTokenTimeout> { CommonGetTokenTimeout(get(), get(), MediationProviderParser()) }
            single<CanOpenIntent> { AndroidCanOpenIntent(get(), IntentCreation.DEFAULT, get()) }
            single<OpenUrlWithFlags> { AndroidOpenUrlWithFlags(get(), IntentCreation.DEFAULT, get()) }
        }
    }

    @JvmStatic
    fun getRegistry(): ServicesRegistry = services
}
