package com.renlarix.videoplayer.model

// Representation of OMID verification script data
internal data class OmidVerificationScript(
    val vendorKey: String?,
    val url: String,
    val parameters: String?,
)
