/*
 * Pairs a compiled regex with the reason compilation was skipped.
 */
package com.vungle.ads.internal.embeddedbrowser

import kotlin.text.Regex

internal data class CompiledPattern(val regex: Regex?, val invalidReason: String?)
