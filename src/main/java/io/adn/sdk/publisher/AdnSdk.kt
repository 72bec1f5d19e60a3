package io.adn.sdk.publisher

import android.content.Context
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.di.modules.publisherSignalsRepository
import io.adn.sdk.internal.di.modules.sdkConfigsDataSource
import io.adn.sdk.internal.di.modules.sdkConfigsRepository
import io.adn.sdk.internal.domain.usecase.LogSdkInfoUseCase

/**
 * Public entry of the SDK.
 */
object AdnSdk {

    /**
     * Builds the SDK's components and starts the post-initialization pipeline (session, privacy,
     * remote config, scripts, cleanup, attribution, lifecycle observer) in the background.
     */
    @JvmStatic
    fun initialize(context: Context) {
        SdkInjector.initialize(context)
        SdkInjector.getSdkModule().postInitializationUseCase()()
    }

    @JvmStatic
    fun isInitialized(): Boolean = SdkInjector.isModuleInitialized()

    /**
     * Keys: "enable_self_attribution_tracking" (Boolean), "tcf_mode" (Int or String).
     */
    @JvmStatic
    fun setSdkParameter(key: String, value: Any) {
        sdkConfigsDataSource.setSdkParameter(key, value)
    }

    /**
     * Tracks the publisher signals (a JSON object) as an event and stores them.
     * Returns false, storing nothing, when the JSON is not an object or the SDK is not initialized.
     */
    @JvmStatic
    fun setPublisherSignals(signalsJson: String): Boolean {
        if (!SdkInjector.isModuleInitialized()) return false
        return SdkInjector.getSdkModule().trackPublisherSignals(signalsJson)
            .also { accepted -> if (accepted) publisherSignalsRepository.signalsJson = signalsJson }
    }

    /**
     * Context (a JSON object) merged under every later publisher signals event.
     */
    @JvmStatic
    fun setPublisherSignalsContext(contextJson: String) {
        publisherSignalsRepository.signalsContext = contextJson
    }

    /**
     * Multi-line dump of the SDK state.
     */
    @JvmStatic
    fun getSdkInfo(): String =
        LogSdkInfoUseCase(publisherSignalsRepository, sdkConfigsRepository)(SdkInjector.isModuleInitialized())
}
