/*
 * Calls activate only when the measurement SDK is not yet active, then checks it in every case, so
 * a failed activation throws IllegalStateException.
 */
package io.adn.sdk.internal.thirdparty.omsdk.omid

import android.content.Context
import com.iab.omid.library.ogury.Omid
import io.adn.sdk.internal.domain.repository.AdMeasurementInitializer

/**
 * Activates the Open Measurement SDK once for the application.
 */
internal class OmidInitializer(private val context: Context) : AdMeasurementInitializer {
    override fun initialize() {
        if (!Omid.isActive()) Omid.activate(context.applicationContext)
        check(Omid.isActive()) { "Open Measurement SDK activation failed" }
    }
}
