/*
 * Lifecycle of a loaded ad: loaded, showing, shown or expired.
 */
package com.unity3d.ads.core.data.model

enum class AdObjectState { LOADED, SHOWING, SHOWN, EXPIRED }
