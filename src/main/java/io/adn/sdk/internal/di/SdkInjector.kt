package io.adn.sdk.internal.di

import android.content.Context

/**
 * Holds the SDK's module once [initialize] has run.
 */
internal object SdkInjector {
    @Volatile
    private var sdkModule: SdkModule? = null

    /** Builds the module; again only when a different application context comes in. */
    @Synchronized
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        if (sdkModule?.appContext !== appContext) sdkModule = SdkModule(appContext)
    }

    fun isModuleInitialized(): Boolean = sdkModule != null

    fun getSdkModule(): SdkModule = checkNotNull(sdkModule) { "ADN SDK is not initialized" }
}

/** The module's components, for code outside the DI graph. */
internal fun sdkComponents(): SdkModule = SdkInjector.getSdkModule()
