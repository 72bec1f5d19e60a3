/*
 * Holds the start settings of every network adapter as one list.
 */
package io.privonor.wave.mediation.adapter.config

import io.privonor.wave.JsonModel

@JsonModel
class AdaptersConfigWrapper(@JvmField val configs: List<AdapterConfig>)
