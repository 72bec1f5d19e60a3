package com.elvovia.ad.internal.cache

import java.io.File
import java.security.MessageDigest

/**
 * The cache directory of downloaded ad resources; each resource URL has one file, named by the
 * SHA-1 of the URL.
 */
internal class LocalCacheFileCollection(private val dir: File) {
    private val lock = Any()
    private val sets = ArrayList<LocalCacheFileSet>()

    /** Registers the files for [resources]; null when the cache directory cannot be made. */
    fun add(resources: List<String>): LocalCacheFileSet? {
        if (!dir.isDirectory && !dir.mkdirs()) {
            return null
        }
        val set = LocalCacheFileSet(dir, resources.associateWith { File(dir, fileName(it)) })
        synchronized(lock) { sets.add(set) }
        return set
    }

    /** The cache file of [url]; null when the cache directory cannot be made. */
    fun fileFor(url: String): File? = if (dir.isDirectory || dir.mkdirs()) File(dir, fileName(url)) else null

    companion object {
        fun fileName(url: String): String =
            MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

/** The cache files of one ad, by resource URL. */
internal class LocalCacheFileSet(val dir: File, val files: Map<String, File>) {
    @Volatile
    var lastCheckedAt = 0L

    fun fileFor(url: String): File? = files[url]
}
