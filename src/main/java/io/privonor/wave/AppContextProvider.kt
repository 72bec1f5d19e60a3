package io.privonor.wave

import android.app.Application

/**
 * Each invoke builds a new collector and does not cache it.
 */
class AppContextProvider(private val context: Application):  Function0<DisplayInfoCollector> {
    override fun invoke():DisplayInfoCollector{
        return DisplayInfoCollector(context)
    }
}
