package io.adn.sdk.internal.data.api.local

/**
 * Determines whether any of the given Nefta classes can be loaded in the host app.
 * The result of the first check is cached.
 */
internal class NeftaDetector {

    @Volatile
    private var cached: Boolean? = null

    fun isIncluded(classNames: List<String>): Boolean {
        // Only the first call's classNames count; later calls return the cached answer even for a
        // different list.
        cached?.let { return it }

        // A class that fails to load for any reason counts as absent.
        val present = classNames.any { isClassPresent(it) }
        cached = present
        return present
    }

    private fun isClassPresent(className: String): Boolean =
        runCatching { Class.forName(className) }.isSuccess
}
