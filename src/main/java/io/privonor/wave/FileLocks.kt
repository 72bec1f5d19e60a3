package io.privonor.wave

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

/** One read-write lock per file path, created on first use and kept. */
internal class LockRegistry {
    private val locks = ConcurrentHashMap<String, ReentrantReadWriteLock>()

    fun getLock(path: String): ReentrantReadWriteLock = locks.getOrPut(path) { ReentrantReadWriteLock() }
}

/** Writes the transformed [source] into [temp]; [FileStore.transformFile] then puts temp in source's place. */
internal fun interface FileTransform {
    operator fun invoke(source: File, temp: File): Result<Unit>
}
