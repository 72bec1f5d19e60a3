/*
 * Function0 that builds a fresh SystemSettingsCollector from the stored Application context on
 * every invoke.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class ZrFactoryLambda(
    application: Application,
) : Function0<SystemSettingsCollector> {
    val context: Context = application

    override fun invoke(): SystemSettingsCollector = SystemSettingsCollector(context)
}
