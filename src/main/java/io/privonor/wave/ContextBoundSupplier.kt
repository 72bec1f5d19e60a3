/*
 * Each invocation returns a new DeveloperOptionsCollector built on the application context, usable
 * wherever a no-argument Function0 is expected.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class ContextBoundSupplier(application: Application) :
    Function0<DeveloperOptionsCollector> {
    @JvmField
    val context: Context = application

    override fun invoke(): DeveloperOptionsCollector {
        return DeveloperOptionsCollector(context)
    }
}
