/*
 * Lists the mapping files used to read an error report's frames.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

@JsonModel
class SentryDebugMeta(@JvmField val images: List<SentryDebugImage>)
