package io.adn.sdk.internal.thirdparty.omsdk.omid

import android.content.Context
import com.iab.omid.library.ogury.Omid
import io.adn.sdk.internal.domain.repository.AdMeasurementInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Activates the Open Measurement SDK once for the application, on the main thread as it requires.
 */
internal class OmidInitializer(private val context: Context) : AdMeasurementInitializer {
    override suspend fun initialize() = withContext(Dispatchers.Main) {
        if (!Omid.isActive()) Omid.activate(context.applicationContext)
        check(Omid.isActive()) { "Open Measurement SDK activation failed" }
    }
}
