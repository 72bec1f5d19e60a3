package io.privonor.wave

/** The adType attribute of a VAST 4 Ad. */
enum class VastAdType { VIDEO, AUDIO, HYBRID }

/** How a companion is shown (VAST 4.1 renderingMode). */
enum class CreativeMode { DEFAULT, END_CARD, CONCURRENT }

/** Companion resource kinds; the order is the preference when a companion has several. */
enum class CompanionFormat { STATIC, HTML, IFRAME }

/** Keys of the asset handles a request hands to the parser. */
enum class CompanionType { MEDIA, COMPANION_STATIC, COMPANION_HTML, COMPANION_IFRAME }
