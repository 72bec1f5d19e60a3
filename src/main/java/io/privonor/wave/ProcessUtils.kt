/*
 * Helpers that work out the app's package or process name. They also classify class names as
 * belonging to this app or not. The date formatter is built once and depends on the API level.
 */
package io.privonor.wave

import android.os.Build
import java.lang.reflect.Method
import java.time.format.DateTimeFormatter

internal object ProcessUtils {
    val defaultValue = 0
    /**
     * This is null below API 26 or if building the pattern throws.
     */
    private val formatter: DateTimeFormatter? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            } catch (e: Exception) {
                // No formatter available
                null
            }
        } else {
            null
        }

    fun isNotOwnPackage(className: String): Boolean {
        // Prefix check, so names such as javax.* and androidx.* also count as not own.
        if (className.startsWith("java") || className.startsWith("android")) return true
        // Falls back to the process name when packageName is null. Any exception gives null, which
        // makes the method return false.
        val packageName = try {
            ServiceLocator.instance.application.packageName ?: currentProcessName()
        } catch (e: Exception) {
            null
        } ?: return false
        // Substring match, so the package name may appear anywhere in the class name.
        return !className.contains(packageName)
    }

    fun currentProcessName(): String? {
        // API 28 and up has a public method. Older versions call ActivityThread.currentProcessName
        // through reflection, and any failure yields null.
        val processName = (if (android.os.Build.VERSION.SDK_INT >= 28) {
            android.app.Application.getProcessName()
        } else try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method: Method = activityThreadClass.getDeclaredMethod("currentProcessName")
            method.invoke(null) as String
        } catch (e: Exception) {
            null
        }) ?: return null
        // Drops the process suffix, so "com.example:remote" becomes "com.example".
        val split = processName.split(":").toTypedArray()
        if (split.isNotEmpty()) {
            return split[0]
        }
        return null
    }
}
