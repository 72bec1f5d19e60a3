/*
 * One format setup, found by id through FormatRef.formatConfigId; either of its layouts may be
 * null.
 */
package com.elvovia.ad.internal.ad

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdLayout

class FormatConfig(
    val id: String,
    val customLayoutConfig: CustomLayoutConfig?,
    val fullscreenConfig: FullscreenAdLayout?
)
