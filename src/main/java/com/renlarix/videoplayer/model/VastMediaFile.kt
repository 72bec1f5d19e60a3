package com.renlarix.videoplayer.model

/** A MediaFile of a VAST linear: its URL and bitrate in kbps, when given. */
data class VastMediaFile(val url: String?, val bitrate: Int?)
