/*
 * Keeps files in an app-private directory and makes each write, transform and delete of a path
 * wait for the others by taking that path's write lock from a LockRegistry. Writes and transforms
 * first fill a sibling file ending in .tmp and then rename it over the target, and
 * cleanupTempFiles removes any such leftovers. getFilePath takes only the read lock, so lookups
 * can run together but wait while a write to the same path is in progress. Each public method
 * sends trace start and end events with its start time, and failures come back as Result values or
 * warnings instead of being thrown.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context
import java.io.File
import java.io.FileFilter
import java.io.InputStream

internal class FileStore(application: Application) {
    private val context: Context = application

    /**
     * getLock(path) returns an object with readLock, writeLock and hold counts; the lock is chosen
     * by the path string the caller passes.
     */
    private val lockManager = LockRegistry()

    private val logCategory = FeatureTag("File", LogTags.base)

    fun cleanupTempFiles() {
        val logger = Tracing.sink
        val startTime = System.currentTimeMillis()
        logger?.let {
            it.traceStart(
                "Cleaning up temp files was started", startTime
            )
        }
        try {
            val storageDir = getStorageDir()

            if (storageDir.exists()) {
                // listFiles returns null when the directory cannot be read, which the ?. below
                // turns into doing nothing.
                val tempFiles = storageDir.listFiles(FileFilter { it.isTempFile() })

                // Removing the suffix gives the target's absolute path, which is the key
                // writeToFile and transformFile lock on. For example, .../media/a.jpg.tmp becomes
                // .../media/a.jpg, so a temp file that is still being written is not deleted from
                // under its writer.
                tempFiles?.forEach { tempFile ->
                    val path = tempFile.absolutePath
                        .removeSuffix(SUFFIX)

                    locked(path) {
                        // Inside this block:
                        // - Reads wait
                        // - Writes wait
                        // - Only one delete operation runs
                        try {
                            // Checked again under the lock because the writer that held it may
                            // already have renamed or deleted the temp file.
                            if (tempFile.exists()) {
                                tempFile.delete()
                                Tracing.sink?.log(
                                    ErrorLog(
                                        time = TimeUtils.now(),
                                        level = LogLevel.DEBUG,
                                        message = "Deleted orphan temp file",
                                        tags = setOf(
                                            logCategory
                                        ),
                                        error = null,
                                        attributes = mapOf(
                                            "Path" to tempFile.absolutePath
                                        )
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // A failure on one file is only logged, and the loop goes on to the
                            // next file.
                            Tracing.sink?.warn("Failed to delete temp file")?.apply {
                                tags.add(logCategory)
                                error = e
                                attributes.putAll(
                                    mapOf(
                                        "Path" to tempFile.absolutePath
                                    )
                                )
                                finish()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches errors from resolving or listing the directory, which end the whole cleanup.
            Tracing.sink?.warn("Failed during temp file cleanup")?.apply {
                tags.add(logCategory)
                error = e
                finish()
            }
        }
        logger?.let {
            it.traceEnd(
                "Cleaning up temp files was finished", startTime
            )
        }
    }

    private fun File.isTempFile(): Boolean = name.endsWith(SUFFIX)

    /**
     * Resolves to filesDir/privonor/media, or filesDir/privonor when the media name is empty. The
     * directory may not exist yet. Only writeToFile creates it.
     */
    fun getStorageDir(): File {
        // STORAGE_DIR and STORAGE_MEDIA_DIR are both constants, so the empty check is decided by
        // the companion values.
        val baseHidden = File(context.filesDir, STORAGE_DIR)
        return if (STORAGE_MEDIA_DIR.isNotEmpty()) {
            File(baseHidden, STORAGE_MEDIA_DIR)
        } else {
            baseHidden
        }
    }

    fun removeFile(fileName: String) {
        val logger = Tracing.sink
        val startTime = System.currentTimeMillis()
        logger?.let {
            it.traceStart(
                "Removing file was started", startTime
            )
        }
        // fileName is used as a full path rather than being resolved under getStorageDir, and that
        // same string is the lock key.
        locked(fileName) {
            // Exceptions are discarded, and so is the false return of delete.
            try {
                val file = File(fileName)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {}
        }
        logger?.let {
            it.traceEnd(
                "Removing file was finished", startTime
            )
        }
    }

    fun getFilePath(fileName: String): String? {
        val logger = Tracing.sink
        val startTime = System.currentTimeMillis()
        logger?.let {
            it.traceStart(
                "Getting file path was started", startTime
            )
        }
        // fileName is taken relative to the storage directory, and its absolute path is the key
        // writers lock on.
        val file = File(getStorageDir(), fileName)
        val path = file.absolutePath

        val lock = lockManager.getLock(path).readLock()
        // The lock is taken before try, so finally only ever unlocks a lock this thread really
        // holds.
        lock.lock()

        val result = try {
            // Returns the path only if the file exists; any exception while checking gives null as
            // well.
            if (file.exists()) {
                path
            } else {
                null
            }
        } catch (e: Exception) {
            null
        } finally {
            lock.unlock()
        }
        logger?.let {
            it.traceEnd(
                "Getting file path was finished", startTime
            )
        }
        return result
    }

    fun transformFile(
        path: String,
        transform: FileTransform
    ): Result<String> {
        val logger = Tracing.sink
        val startTime = System.currentTimeMillis()
        logger?.let {
            it.traceStart(
                "Transforming file was started", startTime
            )
        }
        // absoluteFile makes the lock key match the absolute path writeToFile uses for the same
        // file.
        val source = File(path).absoluteFile

        val result: Result<String> = locked(source.absolutePath) {
            // parentFile is null only for a root path, which cannot be given a sibling temp file.
            val parent = source.parentFile
                ?: return@locked Result.failure(
                    Exception("Source file does not have a valid parent directory")
                )

            // The temp file sits beside the source, for example /x/a.jpg gives /x/a.jpg.tmp, so it
            // also matches the cleanup filter.
            val temp = File(parent, "${source.name}$SUFFIX")

            try {
                if (!source.exists()) {
                    return@locked Result.failure(Exception("Source file missing: $path"))
                }

                // transform reads source and is expected to write its output into temp.
                val transformResult = transform(source, temp)
                if (transformResult.isFailure) {
                    if (temp.exists()) temp.delete()
                    // isFailure guarantees that exceptionOrNull is non-null, so the !! cannot
                    // throw here.
                    return@locked Result.failure(transformResult.exceptionOrNull()!!)
                }

                // If renameTo reports failure, the result is copied over the source instead.
                if (!temp.renameTo(source)) {
                    temp.copyTo(source, overwrite = true)
                    temp.delete()
                }

                Result.success(source.absolutePath)
            } catch (e: Exception) {
                Result.failure(e)
            } finally {
                // Runs on every path out of the block, including early returns and exceptions, so
                // no temp file is left behind.
                if (temp.exists()) temp.delete()
            }
        }
        logger?.let {
            it.traceEnd(
                "Transforming file was finished", startTime
            )
        }
        return result
    }

    fun writeToFile(stream: InputStream, fileName: String): Result<String> {
        val logger = Tracing.sink
        val startTime = System.currentTimeMillis()
        logger?.let {
            it.traceStart(
                "Writing to file was started", startTime
            )
        }
        val baseDir = getStorageDir()
        val finalFile = File(baseDir, fileName)
        val tempFile = File(baseDir, "$fileName$SUFFIX")
        val name = finalFile.absolutePath
        val result: Result<String> = locked(name) {
            try {
                // The exists check comes first because mkdirs returns false for a directory that
                // is already there.
                if (!baseDir.exists() && !baseDir.mkdirs()) {
                    return@locked Result.failure(Exception("Failed to create file directory"))
                }
                // use closes both streams even on failure, and closing the output before the
                // rename flushes every buffered byte.
                stream.buffered().use { input ->
                    tempFile
                        .outputStream()
                        .buffered()
                        .use { output ->
                            input.copyTo(output)
                        }
                }

                if (tempFile.renameTo(finalFile)) {
                    Result.success(finalFile.absolutePath)
                } else {
                    tempFile.delete()
                    Result.failure(Exception("Failed to rename temp file to final destination"))
                }
            } catch (e: Exception) {
                // Removes the final file as well, so a file that already had this name is deleted
                // too.
                try {
                    if (tempFile.exists()) tempFile.delete()
                    if (finalFile.exists()) finalFile.delete()
                } catch (cleanupError: Exception) {}

                Result.failure(e)
            }
        }
        logger?.let {
            it.traceEnd(
                "Writing to file was finished", startTime
            )
        }
        return result
    }

    /**
     * Runs block while holding the write lock. A thread that holds read holds would block forever
     * on write.lock, so it drops them first and takes them back afterwards. For example, with two
     * read holds and no write hold, readHolds is 2: both are released, write is locked, and after
     * block both reads are retaken before write is unlocked. A thread that already holds the write
     * lock just locks write again, since readHolds is 0.
     */
    private inline fun <T> locked(
        path: String,
        block: () -> T
    ): T {
        val lock = lockManager.getLock(path)
        val read = lock.readLock()
        val write = lock.writeLock()

        val readHolds = when {
            lock.writeHoldCount == 0 -> {
                lock.readHoldCount
            }

            else -> 0
        }

        repeat(readHolds) { read.unlock() }
        write.lock()
        try {
            return block()
        } finally {
            // Read holds are retaken while the write lock is still held, which this lock permits,
            // so no other writer can get in between.
            repeat(readHolds) { read.lock() }
            write.unlock()
        }
    }

    private fun LogSink.traceStart(
        message: String,
        startTime: Long,
    ) {
        // Tags the event with the SDK tag and adds attributes that TimingMaps builds from the
        // current tags, logCategory and the start time under StartTime.
        trace(message).apply {
            tags.add(LogTags.sdkTag)
            attributes.putAll(
                TimingMaps.timingAttributes(
                    tags = tags,
                    categories = arrayOf(logCategory),
                    startTimeMs = startTime,
                    startTimeKey = "StartTime",
                )
            )
            finish()
        }
    }

    private fun LogSink.traceEnd(
        message: String,
        startTime: Long,
    ) {
        // Adds StartTime together with the elapsed-time entry under TimeElapsedMS, which
        // ElapsedTime computes from startTime.
        trace(message).apply {
            tags.add(LogTags.sdkTag)
            tags.add(logCategory)
            attributes.putAll(
                mapOf(
                    "StartTime" to startTime,
                ) + ElapsedTime.elapsed(
                    startTimeMs = startTime,
                    key = "TimeElapsedMS"
                )
            )
            finish()
        }
    }

    private companion object {
        /**
         * Shared by writeToFile, transformFile and the cleanup filter, so changing it means files
         * left with the old suffix are never matched.
         */
        private const val SUFFIX = ".tmp"
        private const val STORAGE_DIR = "privonor"
        private const val STORAGE_MEDIA_DIR = "media"
    }
}
