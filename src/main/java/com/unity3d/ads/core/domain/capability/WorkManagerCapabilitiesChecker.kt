/*
 * Probes the host app for WorkManager classes and a registered androidx.startup
 * InitializationProvider, and reports each one found as a Capability. The class checks go through
 * the injectable isClassPresent predicate, while the provider check asks the PackageManager about
 * a component under the app's own package name.
 */
package com.unity3d.ads.core.domain.capability

import android.content.ComponentName
import android.content.Context
import com.unity3d.services.core.properties.ApplicationContextProvider
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_WORK_MANAGER
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL

/**
 * Reports WorkManager-related Android capabilities present in the host app.
 *
 * The default [isClassPresent] check uses `Class.forName(...)` and treats any
 * failure as absence of the class.
 */
public class WorkManagerCapabilitiesChecker(
    private val contextProvider: ApplicationContextProvider,
    private val isClassPresent: (String) -> Boolean = { className ->
        runCatching { Class.forName(className) }.isSuccess
    },
) : CapabilitiesChecker {

    // The list keeps a fixed order: WorkManager, then WorkDatabase_Impl, then the startup
    // provider. Each check runs on its own, so any subset can appear, and an empty list means
    // nothing was found.
    override fun invoke(): List<Capability> = buildList {
        if (isClassPresent(WORK_MANAGER)) add(CAPABILITY_WORK_MANAGER)
        if (isClassPresent(WORK_DATABASE_IMPL)) add(CAPABILITY_WORK_MANAGER_DATABASE_IMPL)
        if (isStartupProviderRegistered()) add(CAPABILITY_ANDROIDX_STARTUP_PROVIDER)
    }

    // Returns false when no application context is available, and also when getProviderInfo
    // throws, for example NameNotFoundException for an unregistered provider.
    private fun isStartupProviderRegistered(): Boolean = contextProvider.applicationContext
        ?.let { context: Context ->
            runCatching {
                context.packageManager.getProviderInfo(
                    ComponentName(context.packageName, STARTUP_PROVIDER_CLASS),
                    NO_MATCH_FLAGS,
                )
            }.isSuccess
        }
        ?: false

    companion object {
        /**
         * A flag value of 0 asks getProviderInfo for no extra component details.
         */
        private const val NO_MATCH_FLAGS = 0
        const val WORK_MANAGER = "androidx.work.WorkManager"
        const val WORK_DATABASE_IMPL = "androidx.work.impl.WorkDatabase_Impl"
        const val STARTUP_PROVIDER_CLASS = "androidx.startup.InitializationProvider"
    }
}
