package io.privonor.wave

/**
 * Tells the debug listener, on the main thread, the environment the SDK talks to: its name and
 * base URL. This build has one environment, so the listener hears it once.
 */
class EnvironmentListenerTask(private val listener: (Pair<String, String>) -> Unit) : () -> Unit {
    override fun invoke() {
        val environment = ServerEnvironment.current
        MainThreadPoster.post { listener(environment.name to environment.baseUrl) }
    }
}
