package com.renlarix.sdk.vpaid

import com.renlarix.videoplayer.model.OmidVerificationScript

/**
 * OMID configuration for a VPAID ad: the partner name and version, the verification
 * scripts, and a function that injects the OMID service script into page HTML.
 */
internal class VpaidOmidConfig(
    val partnerName: String,
    val partnerVersion: String,
    val verifications: List<OmidVerificationScript>,
    val injectServiceScript: (pageHtml: String) -> String
)
