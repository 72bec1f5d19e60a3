/*
 * Declares a check of whether a URL with these optional details can be opened.
 */
package com.unity3d.ads.core.domain

interface CanOpenIntent {
    operator fun invoke(
        url: String,
        packageName: String?,
        action: String?,
        extras: Map<String, Any>?
    ): Boolean
}
