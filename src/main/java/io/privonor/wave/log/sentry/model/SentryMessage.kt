/*
 * Holds an error report's message as one formatted string.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

@JsonModel
class SentryMessage(val formatted: String)
