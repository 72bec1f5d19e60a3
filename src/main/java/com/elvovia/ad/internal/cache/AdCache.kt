package com.elvovia.ad.internal.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Reads an ad's cached resources; a path is a resource URL of the ad.
 */
internal class AdCache(private val fileSet: LocalCacheFileSet) {
    fun file(path: String): File? = fileSet.fileFor(path)?.takeIf { it.isFile }

    fun readText(path: String): String? = file(path)?.readText()
}

/** Decodes cached images. */
internal class ImageLoader(private val cache: AdCache) {
    fun load(url: String): Bitmap? = cache.file(url)?.let { BitmapFactory.decodeFile(it.path) }
}
