package io.privonor.wave

/** The intent opened the app through a link: [url] is its data URI. */
class DeepLinkResult(@JvmField val url: String) : ActivityHookResult()
