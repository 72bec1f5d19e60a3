package com.ogury.ad.mraid.testhooks

/**
 * Registry of JS snippets to evaluate on the ad WebView, grouped by
 * lifecycle phase.
 */
object TestWebViewScripts {

    enum class Phase { PAGE_STARTED, CONTENT_READY }

    /**
     * Volatile so a map set on one thread is seen by readers on others; callers should not mutate
     * the passed map afterwards.
     */
    @Volatile
    private var scriptsByPhase: Map<Phase, List<String>> = emptyMap()

    /** Replace the registered scripts in a single assignment. */
    fun setScripts(scriptsByPhase: Map<Phase, List<String>>) {
        this.scriptsByPhase = scriptsByPhase
    }

    /**
     * A phase with no entry yields an empty list, never null.
     */
    fun scriptsFor(phase: Phase): List<String> =
        scriptsByPhase[phase] ?: emptyList()
}
