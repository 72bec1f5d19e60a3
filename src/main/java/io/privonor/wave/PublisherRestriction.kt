/*
 * Immutable value tying one purpose id and restriction type to the vendor ids it covers.
 */
package io.privonor.wave

data class PublisherRestriction(
    val purposeId: Int,
    val restrictionType: Int,
    val vendorIds: Set<Int>
)
