package io.privonor.wave

/** The URL resolver a [ThrowableReport] is built with; the report calls none of its members. */
class ClickTracker
