package com.renlarix.sdk.vpaid

import com.renlarix.sdk.helpers.sanitizeLogValue
import com.renlarix.sdk.internal.RtbLossReason

/**
 * Why a VPAID creative did not play to completion: the [step] at which it failed and the
 * [reason]. [message] formats the failure for logs and [lossReason] maps it to an RTB loss
 * reason.
 */
internal data class VpaidFailure(
    val step: Step,
    val reason: Reason,
    val detail: String? = null
) {
    internal enum class Step(val value: String) {
        LOAD("load"),
        HANDSHAKE("handshake"),
        INIT("init"),
        START("start"),
        PLAYBACK("playback")
    }

    internal enum class Reason(val value: String) {
        TIMEOUT("timeout"),
        LOAD_FAILURE("load_failure"),
        VERSION("version"),
        AD_ERROR("ad_error"),
        STALL("stall"),
        WEBVIEW_GONE("webview_gone")
    }

    val message: String
        get() {
            val base = "VPAID 901 step=${step.value} reason=${reason.value}"
            // With no detail the message is just the base, with no empty detail field.
            val explanation = detail ?: return base
            return "$base detail=\"${explanation.sanitizeLogValue(MAX_DETAIL_LENGTH)}\""
        }

    val lossReason: RtbLossReason
        get() = when {
            // Checked first: a lost WebView maps to an internal error whatever the step.
            reason == Reason.WEBVIEW_GONE -> RtbLossReason.INTERNAL_ERROR
            // A timeout at PLAYBACK falls through to CREATIVE_GENERAL; earlier steps count as
            // asset load timeouts.
            reason == Reason.TIMEOUT && step != Step.PLAYBACK -> RtbLossReason.ASSET_LOAD_TIMEOUT
            reason == Reason.LOAD_FAILURE -> RtbLossReason.MEDIA_FILE_NOT_FOUND
            // Any HANDSHAKE failure not matched above (for example AD_ERROR or STALL) is reported
            // as unsupported media.
            reason == Reason.VERSION || step == Step.HANDSHAKE -> RtbLossReason.UNSUPPORTED_MEDIA_FILE
            else -> RtbLossReason.CREATIVE_GENERAL
        }

    companion object {
        const val MAX_DETAIL_LENGTH = 200
    }
}
