/*
 * Links a slot id to the id of the FormatConfig that the slot uses.
 */
package com.elvovia.ad.internal.ad

class FormatRef(val slotId: String, val formatConfigId: String)
