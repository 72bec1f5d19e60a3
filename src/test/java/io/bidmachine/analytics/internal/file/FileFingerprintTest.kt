/*
 * Checks that FileFingerprint reads a file as its last-modified milliseconds and byte length
 * joined by an underscore, and that it throws FileNotFoundException for a path that does not
 * exist.
 */
package io.bidmachine.analytics.internal.file

import io.bidmachine.analytics.ReaderConfig
import io.bidmachine.analytics.internal.reader.RuleReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileNotFoundException

class FileFingerprintTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * resolveFile uses the rule's path as it stands, so the test chooses exactly which file is
     * read.
     */
    private val reader: RuleReader = object : FileFingerprint() {
        override fun resolveFile(rule: ReaderConfig.Rule) = File(rule.path)
    }

    @Test
    fun fingerprintOfAWrittenFileAndErrorForAMissingOne() {
        val file = tmp.newFile("data.bin").apply { writeText("12345") }
        file.setLastModified(1_700_000_000_000)
        // The last-modified value 1_700_000_000_000 set above, plus the five bytes of 12345, gives
        // 1700000000000_5.
        assertEquals("1700000000000_5", runBlocking { reader.read(ReaderConfig.Rule("data", file.path)) })

        assertThrows(FileNotFoundException::class.java) {
            runBlocking { reader.read(ReaderConfig.Rule("gone", File(tmp.root, "gone").path)) }
        }
    }
}
