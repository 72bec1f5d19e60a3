/*
 * Supplies a new BatteryFeatureCollector built on the application context each time it is invoked.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context
import kotlin.jvm.functions.Function0

class LoggerBannerFactory(application: Application) : Function0<BatteryFeatureCollector> {

    val context: Context = application

    override fun invoke(): BatteryFeatureCollector {
        return BatteryFeatureCollector(context)
    }
}
