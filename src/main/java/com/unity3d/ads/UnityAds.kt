package com.unity3d.ads

import android.app.Application
import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.model.HeaderBiddingTokenResult
import com.unity3d.ads.core.data.model.HeaderBiddingTokenType
import com.unity3d.ads.core.data.model.SessionTokenWait
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AdRefresh
import com.unity3d.ads.core.domain.AndroidMissingContextInitFailure
import com.unity3d.ads.core.domain.GetTokenTimeout
import com.unity3d.ads.core.domain.SharedInitializationRequestPayload
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.get
import com.unity3d.services.core.misc.Utilities
import com.unity3d.services.core.network.AdServiceClient
import com.unity3d.services.core.properties.ClientProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import quasavel.v1.ErrorOuterClass.PublicErrorCode
import quasavel.v1.HeaderBiddingTokenOuterClass.HeaderBiddingTokenRequest

object UnityAds {
    enum class UnityAdsShowError { INTERNAL_ERROR, TIMEOUT, EXPIRED, ALREADY_SHOWING }

    enum class UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT }

    /**
     * Sets the application context (loads need it), then sends the initialization request to the ad
     * service and keeps the configuration it answers with.
     */
    @JvmStatic
    fun initialize(context: Context?, listener: InitializationListener?) {
        val registry = ServiceProvider.getRegistry()
        if (context == null) {
            registry.get<AndroidMissingContextInitFailure>().invoke(listener)
            return
        }
        val application = context.applicationContext as Application
        if (ClientProperties.getApplicationContext() !== application) {
            application.registerActivityLifecycleCallbacks(registry.get<AndroidLifecycleDataSource>())
        }
        ClientProperties.setApplicationContext(application)
        registry.resolveService<CoroutineScope>(ServiceKey("load_scope", CoroutineScope::class)).launch {
            val error = try {
                val response = registry.get<AdServiceClient>().initialize(registry.get<SharedInitializationRequestPayload>().build())
                if (response.hasError()) {
                    UnityAdsError(response.error.errorCode.number, "Unity Ads SDK initialization failed: ${response.error.errorText}")
                } else {
                    registry.get<SessionRepository>().nativeConfiguration = response.nativeConfiguration
                    registry.get<AdRefresh>().startRequestObserver()
                    null
                }
            } catch (e: Exception) {
                UnityAdsError(PublicErrorCode.PUBLIC_ERROR_CODE_INIT_UNKNOWN.number, "Unity Ads SDK initialization failed: ${e.message}")
            }
            Utilities.wrapCustomerListener { listener?.onInitializationComplete(error) }
        }
    }

    /**
     * Asks the ad service for a header-bidding token and hands [listener] its value; waits at most
     * the token timeout (for [mediationInfo]'s mediation), then hands it null, as when the request fails.
     */
    @JvmStatic
    @JvmOverloads
    fun getToken(mediationInfo: MediationInfo? = null, listener: TokenListener) {
        val registry = ServiceProvider.getRegistry()
        val scope = registry.resolveService<CoroutineScope>(ServiceKey("load_scope", CoroutineScope::class))
        scope.launch {
            val timeout = registry.get<GetTokenTimeout>().invoke(mediationInfo)
            val request = scope.async {
                val payload = registry.get<SharedInitializationRequestPayload>().let { it.latest() ?: it.build() }
                registry.get<AdServiceClient>().token(HeaderBiddingTokenRequest.newBuilder().setClientInfo(payload.clientInfo).build())
            }
            val token = try {
                withTimeoutOrNull(timeout.timeoutMs.toLong()) { request.await() }
            } catch (e: Exception) {
                null
            }
            val value = token?.let { HeaderBiddingTokenResult(it, HeaderBiddingTokenType.FULL, SessionTokenWait.ARRIVED).value }
            Utilities.wrapCustomerListener { listener.onTokenReady(value) }
        }
    }
}
