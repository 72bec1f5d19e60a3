/*
 * Copies an HTML file to a destination with script tags spliced in. findInjectionPoint scans the
 * source once and returns a byte offset, a count of bytes to replace, and prefix and suffix
 * markup. injectScripts then streams the source through, writing the prefix, a base tag, the
 * scripts and the suffix at that offset. Both scanners split the text after every '>' and count
 * offsets as UTF-8 bytes of each token, so the point must come from the same source file.
 */
package io.privonor.wave

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Scanner

/**
 * Injects scripts into an HTML file at the pre-calculated injection point,
 * either by URL or by content.
 */
internal fun injectScripts(
        sourceFile: File,
        destFile: File,
        config: InjectionConfig,
        injectionPoint: InjectionPoint): Result<String> {
    // Pre-scan existing scripts
    val existingScripts = if (config.scripts.isNotEmpty()) {
        // Collects the normalized file names of script src values already in the source, so SRC
        // scripts are not added twice; the scan is skipped when there is nothing to inject.
        val scripts = mutableSetOf<String>()
        sourceFile.bufferedReader().use { reader ->
            val scanner = Scanner(reader).useDelimiter("(?<=>)")
            var bytesRead = 0
            // The scan stops after the token that crosses 100000 bytes or after the token
            // containing </head>, so scripts referenced later in the body are not seen and can be
            // injected again.
            val maxScanBytes = 100000  // 100KB

            while (scanner.hasNext() && bytesRead < maxScanBytes) {
                val tag = scanner.next()
                bytesRead += tag.toByteArray().size

                SCRIPT_SRC_PATTERN.findAll(tag).forEach { match ->
                    val srcValue = match.groupValues[1].ifEmpty { match.groupValues[2] }
                    if (srcValue.isNotBlank()) {
                        // Keeps only the lowercased last path segment without query or fragment,
                        // e.g. /js/Mraid.js?v=3#x becomes mraid.js, so copies of the same file
                        // from different paths count as present.
                        scripts.add(srcValue
                                .substringAfterLast('/')
                                .lowercase()
                                .substringBefore('?')
                                .substringBefore('#')
                                .trim())
                    }
                }

                if (tag.contains("</head>", ignoreCase = true)) {
                    break  // Stop pre-scanning after </head>
                }
            }
        }
        scripts
    } else {
        emptySet()
    }

    FileInputStream(sourceFile).use { input ->
        FileOutputStream(destFile).use { output ->
            // Copy content up to injection point
            var remaining = injectionPoint.offset
            // Copies exactly offset bytes in chunks of up to 8192; if the file is shorter, the
            // loop ends at EOF and everything after is appended there.
            val buffer = ByteArray(8192)
            while (remaining > 0) {
                val toRead = minOf(buffer.size.toLong(), remaining).toInt()
                val read = input.read(buffer, 0, toRead)
                if (read == -1) break
                output.write(buffer, 0, read)
                remaining -= read
            }

            // Skip source content if needed (when replacing)
            if (injectionPoint.skip > 0) {
                // Drops the replaced bytes, such as the '/>' of a self-closing <head/>, so they
                // are not copied after the suffix.
                input.skip(injectionPoint.skip.toLong())
            }

            // Write injection prefix
            output.write(injectionPoint.prefix.toByteArray())

            // Write base tag if the base URL is not blank
            "https://mraid.vendor.example/".takeIf { it.isNotBlank() }?.let { host ->
                val baseUrl = if (host.endsWith("/")) host else "$host/"
                // The base tag always has a trailing slash and comes before every script, so
                // relative src values resolve against it.
                output.write("<base href=\"$baseUrl\">".toByteArray())
            }

            // Write each script in order
            config.scripts.forEach { script ->
                if (script.src.isNullOrBlank() && script.contentProvider == null) {
                    // A script with neither src nor content provider is dropped silently unless
                    // essential, in which case injection aborts with code 2 and destFile keeps the
                    // partial output.
                    if(script.essential) {
                        throw InjectionException(
                            2,
                            "Failed to inject essential script: ${script.id}")
                    }
                } else {
                    when (script.type) {
                        ScriptTagType.SRC -> {
                            // Deduplication checks only the pre-scanned source, so two identical
                            // SRC entries in config.scripts are both written; a null src writes
                            // nothing.
                            val normalizedSrc = script.src
                                ?.substringAfterLast('/')
                                ?.lowercase()
                                ?.substringBefore('?')
                                ?.substringBefore('#')
                                ?.trim()
                            // Use URL injection, skipping scripts already present
                            if(normalizedSrc != null && normalizedSrc !in existingScripts) {
                                // Add script tag - include id only if specified
                                val tag = buildString {
                                    append("<script src=\"")
                                    append(script.src)
                                    append("\"")
                                    if (!script.id.isNullOrBlank()) {
                                        append(" id=\"")
                                        append(script.id)
                                        append("\"")
                                    }
                                    append("></script>")
                                }
                                output.write(tag.toByteArray())
                            }
                        }
                        ScriptTagType.CONTENT -> {
                            // Use content injection (either streaming or embedded)
                            val tag = buildString {
                                append("<script type=\"text/javascript\"")
                                if (!script.id.isNullOrBlank()) {
                                    append(" id=\"")
                                    append(script.id)
                                    append("\"")
                                }
                                append(">")
                            }
                            output.write(tag.toByteArray())

                            // Inject content - either streaming or embedded
                            if (script.contentProvider != null) {
                                // A null stream from the provider leaves an empty script element,
                                // and a returned stream is closed after copying; without a
                                // provider, the src text is written as the inline body.
                                script.contentProvider.invoke()?.use { contentStream ->
                                    contentStream.copyTo(output)
                                }
                            } else {
                                output.write((script.src ?: "").toByteArray())
                            }

                            output.write("</script>".toByteArray())
                        }
                    }
                }
            }

            // Write suffix
            output.write(injectionPoint.suffix.toByteArray())

            // Stream remaining content
            input.copyTo(output)
        }
    }
    // Failures are thrown rather than returned, so the result is always a success holding the
    // destination path.
    return Result.success(destFile.absolutePath)
}

/**
 * Finds the optimal insertion point in the HTML document
 *
 * Injection priority:
 * 1. After <head>
 * 2. After <html>
 * 3. After <!DOCTYPE>
 * 4. Before <body>
 */
internal fun findInjectionPoint(sourceFile: File): InjectionPoint {
    // Returns from the use block at the first <head>; otherwise it keeps the best fallback over
    // the whole file, where lower priority numbers win.
    val result = sourceFile.bufferedReader().use { reader ->
        val scanner = Scanner(reader).useDelimiter("(?<=>)")

        var currentOffset = 0L
        var bestMatch: InjectionPoint? = null

        while (scanner.hasNext()) {
            val tag = scanner.next()
            val tagBytes = tag.toByteArray()

            HEAD_PATTERN.find(tag)?.let { match ->
                val preMatchLength = tag.substring(0, match.range.last + 1).toByteArray().size
                // Example: for the token <head/>, preMatchLength is 7. The point sits 2 bytes
                // earlier, those '/>' bytes are skipped, and the prefix '>' plus the suffix
                // '</head>' turn it into <head>...</head>.
                val isSelfClosing = match.groupValues[2] == "/"
                val finalOffset = currentOffset + preMatchLength
                if (isSelfClosing) {
                    return@use InjectionPoint(
                        offset = finalOffset - 2,
                        skip = 2,  // Skip the '/>'
                        prefix = ">",  // Keep the '>' and add our stuff before '</head>'
                        suffix = "</head>",  // Close the head tag
                        priority = 1
                    )
                } else {
                    return@use InjectionPoint(
                        offset = finalOffset,
                        skip = 0,
                        prefix = "",
                        suffix = "",
                        priority = 1
                    )
                }
            }

            // A fallback is recorded only while nothing better is held. Example: the tokens
            // <!DOCTYPE html> (15 bytes) and then a newline plus <html lang="en"> (17 bytes) first
            // give priority 3, which is then replaced by priority 2 at offset 32.
            if ((bestMatch?.priority ?: Integer.MAX_VALUE) > 2) {
                HTML_PATTERN.find(tag)?.let { match ->
                    val offset = tag.substring(0, match.range.last + 1).toByteArray().size
                    bestMatch = InjectionPoint(
                        offset = currentOffset + offset,
                        skip = 0,
                        priority = 2,
                        prefix = "<head>",
                        suffix = "</head>")
                }
            }

            if ((bestMatch?.priority ?: Integer.MAX_VALUE) > 3) {
                DOCTYPE_PATTERN.find(tag)?.let { match ->
                    val offset = tag.substring(0, match.range.last + 1).toByteArray().size
                    bestMatch = InjectionPoint(
                        offset = currentOffset + offset,
                        skip = 0,
                        priority = 3,
                        prefix = "<head>",
                        suffix = "</head>")
                }
            }

            if ((bestMatch?.priority ?: Integer.MAX_VALUE) > 4) {
                BODY_PATTERN.find(tag)?.let { match ->
                    val offset = tag.substring(0, match.range.first).toByteArray().size
                    bestMatch = InjectionPoint(
                        offset = currentOffset + offset,
                        skip = 0,
                        priority = 4,
                        prefix = "<head>",
                        suffix = "</head>")
                }
            }

            // Advances after all checks, so each match offset is measured from the start of the
            // current token.
            currentOffset += tagBytes.size
        }

        // No <head> tag found: return the best fallback match, if any
        bestMatch
    }

    // With no recognizable tag, the new head element goes at the very start of the file.
    return result ?: InjectionPoint(
        offset = 0L,
        skip = 0,
        priority = Integer.MAX_VALUE,
        prefix = "<head>",
        suffix = "</head>")
}

/**
 * Requires whitespace, '/' or '>' after 'head', so <header> does not match; group 2 captures the
 * self-closing slash.
 */
val HEAD_PATTERN = Regex("<head(\\s[^>/]*?)?(/?)>", RegexOption.IGNORE_CASE)
val HTML_PATTERN = Regex("<html(\\s[^>/]*?)?>", RegexOption.IGNORE_CASE)
val BODY_PATTERN = Regex("<body(\\s[^>/]*?)?>", RegexOption.IGNORE_CASE)
val DOCTYPE_PATTERN = Regex("<!DOCTYPE[^>]*?>", RegexOption.IGNORE_CASE)
val SCRIPT_SRC_PATTERN = Regex("<script\\b[^>]+?\\bsrc\\s*=\\s*(?:['\"]([^'\"]+?)['\"]|([^\\s>]+))", RegexOption.IGNORE_CASE)
