package com.renlarix.videoplayer.model

/** VAST error codes, sent in the [ERRORCODE] macro of the error trackers. */
enum class VastError(val code: Int) {
    MEDIAFILES_UNSUPPORTED(403),
    VPAID_GENERAL_ERROR(901)
}
