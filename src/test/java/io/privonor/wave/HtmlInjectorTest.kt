/*
 * Checks script injection into an HTML creative. findInjectionPoint locates where to write in the
 * source, and injectScripts copies the file to the destination with the configured scripts
 * inserted, returning a Result. A missing essential script must end in an InjectionException.
 */
package io.privonor.wave

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class HtmlInjectorTest {
    @Test
    fun injectsBaseAndMissingScriptsIntoTheHeadOnly() {
        val source = File.createTempFile("creative", ".html").apply {
            writeText("<html><head><script src=\"js/app.js?v=1\"></script></head><body>ad</body></html>")
        }
        val dest = File.createTempFile("creative", ".out.html")
        val config = InjectionConfig(listOf(
            InjectionConfig.Script("mraid", ScriptTagType.SRC, src = "mraid.js"),
            InjectionConfig.Script(null, ScriptTagType.SRC, src = "https://cdn.example/APP.js"),
            InjectionConfig.Script("inline", ScriptTagType.CONTENT, src = "var x = 1;"),
        ))
        assertTrue(injectScripts(source, dest, config, findInjectionPoint(source)).isSuccess)
        // A base tag and the new scripts go into the head before the page's own script. The
        // unnamed APP.js entry is not added because the page already loads js/app.js, which
        // differs only in case, path and query.
        assertEquals(
            "<html><head><base href=\"https://mraid.vendor.example/\"><script src=\"mraid.js\" id=\"mraid\"></script>" +
                "<script type=\"text/javascript\" id=\"inline\">var x = 1;</script>" +
                "<script src=\"js/app.js?v=1\"></script></head><body>ad</body></html>",
            dest.readText()
        )
    }

    @Test
    fun aMissingEssentialScriptFailsTheInjection() {
        val source = File.createTempFile("creative", ".html").apply { writeText("<body>ad</body>") }
        // The source has no head and the essential script is absent, so the exception escapes the
        // calls and runCatching captures it.
        val config = InjectionConfig(listOf(InjectionConfig.Script("omsdk", ScriptTagType.CONTENT, essential = true)))
        val e = runCatching { injectScripts(source, File.createTempFile("creative", ".out"), config, findInjectionPoint(source)) }
        assertTrue(e.exceptionOrNull() is InjectionException)
    }
}
