package io.adn.sdk.internal.domain.model.config

/**
 * How the SDK takes TCF consent; set by the publisher through the "tcf_mode" parameter.
 */
internal enum class TcfMode(val value: Int) {
    DISABLED(0),
    ENABLED(1);

    companion object {
        /** Unknown values fall back to [DISABLED]. */
        fun from(value: Int): TcfMode = entries.firstOrNull { it.value == value } ?: DISABLED
    }
}
