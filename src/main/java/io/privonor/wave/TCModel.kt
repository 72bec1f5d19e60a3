/*
 * Immutable record of a version number, purpose and vendor consent ID sets, and publisher
 * restrictions.
 */
package io.privonor.wave

data class TCModel(
    val version: Int,
    val purposesConsent: Set<Int>,
    val vendorConsents: Set<Int>,
    val publisherRestrictions: List<PublisherRestriction>
)
