/*
 * Wraps the report's breadcrumbs in one values list, empty by default.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

@JsonModel
class SentryBreadcrumbs(@JvmField val values: List<SentryBreadcrumbValue> = emptyList())
