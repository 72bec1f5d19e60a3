package com.elvovia.ad

/**
 * A slot as a mediation adapter names it.
 */
class AdSlotConfig(val slotId: String, val mediationInfo: String?)
