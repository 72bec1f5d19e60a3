/*
 * Supplies a new DeviceStateCollector, built on the given Application as its Context, at each
 * invoke.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class WrFactoryLambda(
    application: Application,
) : Function0<DeviceStateCollector> {
    val context: Context = application

    override fun invoke(): DeviceStateCollector = DeviceStateCollector(context)
}
