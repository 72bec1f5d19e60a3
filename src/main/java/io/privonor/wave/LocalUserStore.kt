package io.privonor.wave

import android.app.Application
import android.content.Context

/** Values about this app's use of the SDK kept on the device, e.g. the wrappers it is used through. */
class LocalUserStore(application: Application) {
    private val prefs = application.getSharedPreferences("io.privonor.wave", Context.MODE_PRIVATE)

    /** Stores the wrapper the SDK is used through, as (name, version); a later call replaces it. */
    fun addWrapper(wrapper: Pair<String, String>) {
        prefs.edit().putString("io.privonor.wave.WRAPPER_NAME", wrapper.first)
            .putString("io.privonor.wave.WRAPPER_VERSION", wrapper.second).apply()
    }

    /** The wrapper (name, version) sent with the bid token and ad requests; empty strings when none is set. */
    val wrapper: Pair<String, String>
        get() = (prefs.getString("io.privonor.wave.WRAPPER_NAME", null) ?: "") to
            (prefs.getString("io.privonor.wave.WRAPPER_VERSION", null) ?: "")
}
