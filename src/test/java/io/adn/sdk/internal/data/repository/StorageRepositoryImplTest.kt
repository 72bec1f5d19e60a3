/*
 * Checks the file cache keyed by URL. createFileFromUrl gives the same file for the same URL, and
 * getCachedFile returns it only while it is younger than a given TTL. cleanup removes files last
 * modified eight days ago, temp files, and aged files under the exoplayer cache directory, but
 * keeps fresh ones.
 */
package io.adn.sdk.internal.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = StorageRepositoryImpl(context)
    /**
     * Timestamp eight days back in milliseconds, used to age files through setLastModified.
     */
    private val eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L

    @Test
    fun cachesAFileByUrlAndHonoursItsTtl() {
        val url = "https://cdn.test/a.png"
        assertNull(storage.getCachedFile(url))
        storage.createFileFromUrl(url)!!.writeText("png")
        // The same URL maps to the same file, so once written it is found under a 60-second TTL.
        assertEquals(storage.createFileFromUrl(url), storage.getCachedFile(url, 60_000))
        storage.createFileFromUrl(url)!!.setLastModified(eightDaysAgo)
        // Aged eight days, the file fails the 60-second TTL. The lookup without a TTL still
        // returns it with its content, so expiry here hides the file but does not delete it.
        assertNull(storage.getCachedFile(url, 60_000))
        assertEquals("png", storage.getCachedFile(url)!!.readText())
    }

    @Test
    fun cleanupDeletesExpiredAndTempFilesAndKeepsFreshOnes() {
        val fresh = storage.createFileFromUrl("https://cdn.test/fresh")!!.apply { writeText("f") }
        val old = storage.createFileFromUrl("https://cdn.test/old")!!.apply { writeText("o"); setLastModified(eightDaysAgo) }
        val temp = storage.createTempFile()!!.apply { writeText("t") }
        // Created directly under cacheDir rather than through the repository, to show that cleanup
        // also ages out files in that directory.
        val exo = File(context.cacheDir, "adn_exoplayer_cache/seg").apply { parentFile!!.mkdirs(); writeText("s"); setLastModified(eightDaysAgo) }
        storage.cleanup()
        assertTrue(fresh.exists())
        assertFalse(old.exists())
        assertFalse(temp.exists())
        assertFalse(exo.exists())
    }
}
