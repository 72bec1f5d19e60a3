/*
 * Function object that makes a new StorageInfoCollector over the application context each time it
 * is invoked.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class ContextSupplier(application: Application) : () -> StorageInfoCollector{
    val context = application as Context

    override fun invoke(): StorageInfoCollector {
        return StorageInfoCollector(context)
    }
}
