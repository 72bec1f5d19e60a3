/*
 * Fetches the app's install referrer once per install and keeps the result in memory and in
 * preferences. initialize loads any cached referrer; when there is none and no fetch has been
 * recorded, it waits for a config event from the controller and then calls fetchAsync with attempt
 * 0. fetchAsync runs fetchReferrer on a lazily created executor; fetchReferrer arms a timeout
 * task, tries to bind the referrer service and reports a numeric result code to an
 * InstallReferrerRetrier. onReferrer stores a result and marks the fetch as attempted, which keeps
 * later starts from fetching again.
 */
package io.privonor.wave

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import io.privonor.wave.internal.referrer.InstallReferrerData
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class InstallReferrerFetcher(
    application: Application,
    private val storage: PreferencesStore,
    private val scheduler: InstallReferrerController,
    executor: ScheduledExecutor,
) : ReferrerSource {

    /**
     * The executor is built from the passed one on the first access of value, not at construction.
     */
    @JvmField
    val executor = lazy(ExecutorFactory(executor))
    private val executorLazy get() = executor

    private val context: Context

    var initialized: Boolean = false
        private set

    var installReferrerData: InstallReferrerData? = null
        private set

    init {
        this.context = application
    }

    override fun initialize() {
        // Stops a second call from registering a second listener; the flag is set before any other
        // work.
        if (initialized) return
        initialized = true
        WaveLogger.trace(
            LogCategory.Init,
            LogCategory.InstallReferrer,
            message = "Initializing install referrer provider"
        )
        (PreferencesStore.getCachedObject(
            storage,
            "io.privonor.wave.INSTALL_REFERRER_DATA",
            InstallReferrerData::class.java,
            12
        ) as InstallReferrerData?)?.let {
            // A cached referrer is written back under the same key and kept in memory, which also
            // skips the fetch below.
            PreferencesStore.putCachedObject(
                storage,
                "io.privonor.wave.INSTALL_REFERRER_DATA",
                it,
                InstallReferrerData::class.java
            )
            installReferrerData = it
        }
        // The fetch is set up only if no referrer is known and no earlier fetch was recorded;
        // onReferrer sets that flag.
        if (installReferrerData == null && !storage.getBoolean("io.privonor.wave.INSTALL_REFERRER_FETCH_ATTEMPTED")) {
            scheduler.addListener(
                WaveEvent {
                    // Events without an installReferrer config are ignored, so no fetch starts
                    // until one arrives.
                    it.installReferrer?.let { config -> fetchAsync(config, 0) }
                }
            )
        } else {
            WaveLogger.trace(
                LogCategory.InstallReferrer,
                message = "Referrer fetch already attempted, skipping"
            )
        }
    }

    override fun stop() {
        TaskExecutor.post {
            if (executorLazy.isInitialized()) {
                executorLazy.value.shutdown()
            }
        }
        executorLazy.value.execute {
            executorLazy.value.shutdown()
        }
    }

    /** Keeps a received referrer, cached for later starts, and records that the fetch was made. */
    fun onReferrer(data: InstallReferrerData) {
        installReferrerData = data
        PreferencesStore.putCachedObject(storage, "io.privonor.wave.INSTALL_REFERRER_DATA", data, InstallReferrerData::class.java)
        storage.putBoolean("io.privonor.wave.INSTALL_REFERRER_FETCH_ATTEMPTED", true)
    }

    fun fetchAsync(config: InstallReferrerConfig, attempt: Int) {
        // Each call posts its own task, so two calls start two separate fetches, each with its own
        // client and timeout.
        executorLazy.value.execute {
            fetchReferrer(attempt, this, config)
        }
    }

    companion object {
        private fun fetchReferrer(
            attempt: Int,
            installReferrerFetcher: InstallReferrerFetcher,
            config: InstallReferrerConfig
        ) {
            WaveLogger.trace(
                LogCategory.InstallReferrer,
                message = "Starting install referrer fetch",
                "Attempt" to attempt
            )

            val installReferrerClient = InstallReferrerClient(installReferrerFetcher.context)
            val isConnectionSettled = AtomicBoolean(false)

            // The timeout, in milliseconds, is armed before any connection attempt and gets the
            // same isConnectionSettled flag as the listener built next.
            SchedulerHolder.scheduler.value.schedule(
                config.timeout,
                TimeUnit.MILLISECONDS,
                InstallReferrerTimeoutTask(attempt, config, installReferrerFetcher, installReferrerClient, isConnectionSettled)
            )

            val setupListener = InstallReferrerRetrier(attempt, config, installReferrerFetcher, installReferrerClient, isConnectionSettled)

            // An existing client in state 2 with both service and connection set reports code 0 at
            // once; states 1 and 3 report code 3 without binding.
            if (installReferrerClient.connectionState == 2 && installReferrerClient.service != null && installReferrerClient.serviceConnection != null) {
                setupListener.onSetupFinished(0)
                return
            }
            if (installReferrerClient.connectionState == 1) {
                setupListener.onSetupFinished(3)
                return
            }
            if (installReferrerClient.connectionState == 3) {
                setupListener.onSetupFinished(3)
                return
            }

            // The intent names one exact component inside com.android.vending, so only that
            // service can match.
            val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
            intent.component = ComponentName(
                "com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"
            )

            var resolveInfoList: List<ResolveInfo>? = emptyList()
            // A failing query is reported and then handled like finding no service, which ends
            // with code 1.
            try {
                resolveInfoList =
                    installReferrerClient.context.packageManager.queryIntentServices(intent, 0)
            } catch (e: Exception) {
                ReporterHolder.report(e, resolveInfoList.orEmpty())
                resolveInfoList = null
            }
            if (resolveInfoList == null || resolveInfoList.isEmpty() || resolveInfoList[0].serviceInfo == null) {
                installReferrerClient.connectionState = 0
                setupListener.onSetupFinished(1)
                return
            } else if (resolveInfoList[0].serviceInfo.packageName == "com.android.vending") {
                var packageVersionCode = 0
                try {
                    val packageInfo = installReferrerClient.context.packageManager.getPackageInfo(
                        "com.android.vending",
                        1
                    )
                    // If the lookup throws, the code stays 0, which is below the threshold, so the
                    // flow ends with code 2.
                    packageVersionCode = packageInfo.versionCode
                } catch (e: Exception) {
                    ReporterHolder.report(e, emptyList<Any>())
                }

                if (packageVersionCode >= 80837300) {
                    // State 1 is set before binding, and the connection object reports the outcome
                    // to setupListener later.
                    installReferrerClient.connectionState = 1
                    val serviceConnection =
                        InstallReferrerConnection(
                            installReferrerClient,
                            setupListener
                        )
                    installReferrerClient.serviceConnection = serviceConnection
                    try {
                        val nonNullIntent = Intent(intent)
                        if (!installReferrerClient.context.bindService(
                                nonNullIntent,
                                serviceConnection, 1
                            )
                        ) {
                            installReferrerClient.connectionState = 0
                            setupListener.onSetupFinished(1)
                        }
                        // A successful bind returns without a code; the result arrives later
                        // through InstallReferrerConnection.
                        return
                    } catch (e: SecurityException) {
                        installReferrerClient.connectionState = 0
                        // A SecurityException from bindService maps to code 4, while a plain false
                        // return maps to code 1.
                        setupListener.onSetupFinished(4)
                        return
                    }
                }
            }
            // Reached for a service from another package or a version below the threshold, for
            // example after a failed version lookup left 0.
            installReferrerClient.connectionState = 0
            setupListener.onSetupFinished(2)
        }
    }
}
