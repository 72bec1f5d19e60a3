package io.privonor.wave

/** Severity of a Sentry event or breadcrumb; the constant names are the protocol's level values. */
enum class SentryLevel {
    debug,
    info,
    warning,
    error,
    fatal
}
