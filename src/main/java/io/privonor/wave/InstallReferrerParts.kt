package io.privonor.wave

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import io.privonor.wave.internal.referrer.InstallReferrerData
import java.util.concurrent.TimeUnit

/** A source started with the SDK and stopped when it has nothing more to do. */
interface ReferrerSource {
    fun initialize()

    fun stop()
}

/** Gives the fetcher the executor it was built with, on first use. */
class ExecutorFactory(private val executor: ScheduledExecutor) : () -> ScheduledExecutor {
    override fun invoke(): ScheduledExecutor = executor
}

/**
 * The binding to the store's referrer service. Connecting makes the client ready (state 2) and
 * tells the listener 0; losing the service drops the client back to state 0.
 */
class InstallReferrerConnection(
    private val client: InstallReferrerClient,
    private val listener: ReferrerSetupListener,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        client.service = binder?.let { InstallReferrerInterface(it) }
        client.connectionState = 2
        listener.onSetupFinished(0)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.service = null
        client.connectionState = 0
    }
}

/** The referrer reply of the store service, read from its bundle (seconds there, milliseconds here). */
class InstallReferrerDetails(bundle: Bundle) {
    @JvmField val referrer: String? = bundle.getString("install_referrer")
    @JvmField val clickTime: Long = TimeUnit.SECONDS.toMillis(bundle.getLong("referrer_click_timestamp_seconds"))
    @JvmField val installBeginTime: Long = TimeUnit.SECONDS.toMillis(bundle.getLong("install_begin_timestamp_seconds"))
    @JvmField val instantExperienceLaunched: Boolean = bundle.getBoolean("google_play_instant")

    fun toData() = InstallReferrerData(referrer, clickTime, installBeginTime, instantExperienceLaunched)
}

/** Hands a received referrer to the fetcher, on the main thread. */
internal class ReferrerReportTask(
    private val fetcher: InstallReferrerFetcher,
    private val details: InstallReferrerDetails,
) : () -> Unit {
    override fun invoke() = fetcher.onReferrer(details.toData())
}
