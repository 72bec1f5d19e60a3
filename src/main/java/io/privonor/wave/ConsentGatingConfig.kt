/*
 * Value holder for four toggle sets: a data set and a service set for each of the tcf and coppa
 * groups. It is compared, hashed and printed by all four fields.
 */
package io.privonor.wave

class ConsentGatingConfig(
    val tcfDataToggles: DataToggles,
    val tcfServiceToggles: ServiceToggles,
    val coppaDataToggles: DataToggles,
    val coppaServiceToggles: ServiceToggles
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsentGatingConfig) return false
        if (tcfDataToggles != other.tcfDataToggles) return false
        if (tcfServiceToggles != other.tcfServiceToggles) return false
        if (coppaDataToggles != other.coppaDataToggles) return false
        if (coppaServiceToggles != other.coppaServiceToggles) return false

        return true
    }

    /**
     * The 31-multiplier hash runs over the same four fields that equals compares, so equal configs
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = tcfDataToggles.hashCode()
        result = 31 * result + tcfServiceToggles.hashCode()
        result = 31 * result + coppaDataToggles.hashCode()
        result = 31 * result + coppaServiceToggles.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConsentGatingConfig(tcfDataToggles=$tcfDataToggles, tcfServiceToggles=$tcfServiceToggles, coppaDataToggles=$coppaDataToggles, coppaServiceToggles=$coppaServiceToggles)"
    }
}
