package com.elvovia.ad.internal.http.auxcache

import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.http.HttpClient
import com.elvovia.ad.internal.util.SuccessResult
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

/** Downloads ad resources into the cache off the calling thread. */
internal class AuxiliaryResourceCacheDownloadManager(val httpClient: HttpClient, private val executor: Executor) {
    fun post(task: AuxiliaryResourceCacheTask) {
        executor.execute(task)
    }

    /**
     * Downloads [url] into [file] unless it is there; written to a temporary file first and
     * renamed, so readers never see half a file. A failed download leaves no file.
     */
    fun fetch(url: String, file: File) {
        if (file.isFile) {
            return
        }
        val res = httpClient.send(url, "GET", null, null, null)
        if (res !is SuccessResult || res.value.statusCode !in 200..299) {
            return
        }
        val bytes = res.value.rawContents ?: res.value.getContentAsString()?.toByteArray() ?: return
        try {
            val tmp = File(file.path + ".tmp")
            tmp.writeBytes(bytes)
            tmp.renameTo(file)
        } catch (e: IOException) {
            // left uncached; the next load tries again
        }
    }
}

/** Fetches each resource of the ad that has no cache file yet. */
internal class AuxiliaryResourceCacheTask(
    private val manager: AuxiliaryResourceCacheDownloadManager,
    private val adContext: AdContext
) : Runnable {
    override fun run() {
        for (url in adContext.ad.resources) {
            val file = adContext.localCacheFileSet.fileFor(url) ?: continue
            manager.fetch(url, file)
        }
    }
}
