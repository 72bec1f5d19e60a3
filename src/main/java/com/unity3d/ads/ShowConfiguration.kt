/*
 * Show options: an optional custom reward string and an optional extras map.
 */
package com.unity3d.ads

class ShowConfiguration @JvmOverloads constructor(
    val customRewardString: String? = null,
    val extras: Map<String, Any?>? = null,
)
