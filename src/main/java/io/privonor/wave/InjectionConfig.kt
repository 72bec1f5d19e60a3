package io.privonor.wave

import java.io.InputStream

/** The scripts that injectScripts writes into the head of an HTML creative, in order. */
internal data class InjectionConfig(val scripts: List<Script>) {
    /**
     * One script tag. SRC tags load [src] (skipped when the page already loads a file of that
     * name); CONTENT tags inline the stream of [contentProvider], else [src] as text. An
     * [essential] script with neither fails the injection.
     */
    data class Script(
        val id: String?,
        val type: ScriptTagType,
        val src: String? = null,
        val contentProvider: (() -> InputStream?)? = null,
        val essential: Boolean = false,
    )
}

/** How a script is injected: as a src reference or as inline content. */
internal enum class ScriptTagType { SRC, CONTENT }

/**
 * Where findInjectionPoint places the scripts: after [offset] bytes, dropping [skip] bytes, wrapped
 * in [prefix] and [suffix]; a lower [priority] is a better anchor (1 = head, 4 = body).
 */
internal data class InjectionPoint(
    val offset: Long,
    val skip: Int,
    val prefix: String,
    val suffix: String,
    val priority: Int,
)
