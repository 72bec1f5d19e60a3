/*
 * Identifies the user of an error report by id and username.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

@JsonModel
class SentryUser(
    @JvmField val id: String,
    @JvmField val username: String
)
