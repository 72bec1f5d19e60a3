/*
 * Android and collection helpers that share no state. The two permission checks catch any
 * Exception, log it through WaveLogger and answer false, so a failure reads the same as a denied
 * or undeclared permission. getOrComputeCached wraps a Producer in ProducerFunction so that
 * ConcurrentHashMap.computeIfAbsent can call it, and the call passes through invokeFunction to
 * Producer.produce.
 */
@file:JvmName("PermissionChecker")

package io.privonor.wave

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.core.app.ActivityCompat
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

fun hasPermission(context: Context, permission: String): Boolean {
    return try {
        ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
        WaveLogger.instance.error(LogCategory.Unknown, "Unknown error happened", e)
        false
    }
}

fun MutableMap<Any?, Any>.addAllToSet(key: Any?, vararg elements: Any?) {
    // Reuses the collection already stored under key, or stores a new set first; an existing value
    // must be a MutableCollection or the cast throws.
    val set = this[key] as MutableCollection<Any?>? ?: mutableSetOf<Any?>().also { this[key] = it }
    set.addAll(elements)
}

fun String.getFileExtension(): String? {
    return try {
        Uri.parse(this).lastPathSegment
            ?.substringAfterLast('.', "")
            ?.lowercase()
            ?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}

fun String.capitalize(): String {
    return if (this.isNotEmpty()) {
        // Only the first character changes, titlecased in the default locale: "élan" becomes
        // "Élan", and "Abc" or "1ab" come back unchanged.
        val first = this[0]
        (if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()) + this.substring(1)
    } else this
}

fun Function1<Any?, Any?>.invokeFunction(param: Any?): Any? {
    return this.invoke(param)
}

fun isPermissionRequested(context: Context, permission: String): Boolean {
    return try {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
            )
        } else {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        }

        // requestedPermissions is null when the manifest requests none, which then answers false.
        val requestedPermissions = packageInfo.requestedPermissions ?: emptyArray()

        requestedPermissions.any { it == permission }
    } catch (e: Exception) {
        WaveLogger.instance.error(LogCategory.Unknown, "Unknown error happened", e)
        false
    }
}

fun Uri.getQueryParameterMap(): LinkedHashMap<String, String> {
    val params = LinkedHashMap<String, String>()
    // Repeated keys are joined with commas: "?a=1&a=2&b=3" gives a="1,2" and b="3".
    queryParameterNames?.forEach { key ->
        val values = getQueryParameters(key)
        params[key] = values.joinToString(",")
    }
    return params
}

fun ByteArray.encodeBase64(): String {
    // NO_WRAP keeps the output on one line, and URL_SAFE writes '-' and '_' in place of '+' and
    // '/'.
    return Base64.encodeToString(this, Base64.NO_WRAP or Base64.URL_SAFE)
}

fun ConcurrentHashMap<String, Any?>.getOrComputeCached(key: String, producer: Producer): Any? {
    val function = ProducerFunction(producer)
    // computeIfAbsent runs the producer only for an absent key and stores its result; a null
    // result stores nothing, so the producer runs again on the next call.
    return this.computeIfAbsent(key, { given -> function.invokeFunction(given) })
}

/** Computes the value cached under a key. */
fun interface Producer {
    fun produce(key: String): Any?
}

/** A [Producer] as the function that computeIfAbsent takes. */
class ProducerFunction(private val producer: Producer) : (Any?) -> Any? {
    /**
     * The cast holds when computeIfAbsent passes its String key; any other caller must also pass a
     * String.
     */
    override fun invoke(key: Any?): Any? = producer.produce(key as String)
}
