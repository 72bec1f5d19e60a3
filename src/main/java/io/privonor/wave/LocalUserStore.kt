package io.privonor.wave

import android.app.Application
import android.content.Context

/** Values about this app's use of the SDK kept on the device, e.g. the wrappers it is used through. */
class LocalUserStore(application: Application) {
    private val prefs = application.getSharedPreferences("io.privonor.wave", Context.MODE_PRIVATE)

    /** Stores the wrapper's version under its name; a later call for the same wrapper replaces it. */
    fun addWrapper(wrapper: Pair<String, String>) {
        prefs.edit().putString("io.privonor.wave.WRAPPER_" + wrapper.first, wrapper.second).apply()
    }
}
