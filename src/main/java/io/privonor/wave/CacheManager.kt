package io.privonor.wave

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.security.MessageDigest

/**
 * Keeps downloaded ad assets in the app's cache directory, one file per URL.
 */
class CacheManager(context: Context, private val httpClient: EventSender) {
    private val dir: File by lazy { File(context.cacheDir, "privonor_ads").apply { mkdirs() } }

    /** Downloads [url] (blocking) and gives the local path; a file already there is reused. */
    @Throws(IOException::class)
    fun download(url: String, type: AssetType?): String {
        val file = File(dir, fileName(url, type))
        if (file.exists()) return file.absolutePath
        httpClient.execute(url, null).use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("Download failed with HTTP ${response.code}: $url")
            val part = File(dir, file.name + ".part")
            part.outputStream().use { body.byteStream().copyTo(it) }
            if (!part.renameTo(file)) throw IOException("Could not store $url")
        }
        return file.absolutePath
    }

    /** Writes [content] to the cache file [name] (hashed first when [hashName]) and gives its path. */
    @Throws(IOException::class)
    fun store(hashName: Boolean, name: String, content: String): String {
        val file = File(dir, if (hashName) fileName(name, AssetType.HTML) else name)
        file.writeText(content)
        return file.absolutePath
    }

    fun delete(path: String) {
        File(path).delete()
    }

    private fun fileName(url: String, type: AssetType?): String {
        val hash = MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        return if (type == null) hash else "$hash.${type.name.lowercase()}"
    }
}

/** Removes a cached file. */
class DeleteFileTask(private val cacheManager: CacheManager, private val path: String) : () -> Unit {
    override fun invoke() = cacheManager.delete(path)
}

/** Downloads [url] into the cache on the coroutine it is launched on, and hands on the result. */
class ResourceDownloadJob(
    private val cacheManager: CacheManager,
    private val url: String,
    private val type: AssetType?,
    private val callback: (Result<String>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(runCatching { cacheManager.download(url, type) })
    }
}

/** Downloads [url] into the cache off the main thread, and hands on the result. */
class ResourceDownloadTask(
    private val cacheManager: Lazy<CacheManager>,
    private val url: String,
    private val type: AssetType?,
    private val callback: (Result<String>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        MainThreadPoster.launch(ResourceDownloadJob(cacheManager.value, url, type, callback))
    }
}

/** Writes an HTML creative into the cache as [name] off the main thread, and hands on the result. */
class HtmlCacheTask(
    private val hashName: Boolean,
    private val cacheManager: Lazy<CacheManager>,
    private val name: String,
    private val html: String,
    private val callback: (Result<String>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        MainThreadPoster.runIo { callback(runCatching { cacheManager.value.store(hashName, name, html) }) }
    }
}
