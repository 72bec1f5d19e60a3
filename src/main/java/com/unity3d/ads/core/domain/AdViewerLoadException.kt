/*
 * Defines an internal exception whose only payload is its message text.
 */
package com.unity3d.ads.core.domain

internal class AdViewerLoadException(message: String) : Exception(message)
