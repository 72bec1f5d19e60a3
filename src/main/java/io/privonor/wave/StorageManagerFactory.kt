package io.privonor.wave

import android.app.Application

internal class StorageManagerFactory(private val context: Application) : Function0<NfcFeatureCollector> {
    /**
     * Each call builds a new collector. Nothing is cached.
     */
    override fun invoke(): NfcFeatureCollector = NfcFeatureCollector(context)
}
