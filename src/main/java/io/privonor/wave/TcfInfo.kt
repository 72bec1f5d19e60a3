/*
 * Holds TCF consent data; toString labels it TCFInfo instead of using the class name.
 */
package io.privonor.wave

data class TcfInfo(
    val tcString: String?,
    val gdprApplies: Boolean?,
    val tcModel: TCModel?,
) {
    override fun toString(): String =
        "TCFInfo(tcString=$tcString, gdprApplies=$gdprApplies, tcModel=$tcModel)"
}
