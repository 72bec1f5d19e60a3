package io.adn.sdk.internal.data.api.local

private const val CPU_SYSFS_PATH = "/sys/devices/system/cpu/"
internal val CPU_DIR_REGEX = Regex("cpu[0-9]+")

/**
 * Splits a 5- or 6-digit PLMN operator code into its MCC (first three digits)
 * and MNC (remaining digits). Returns null for any other input.
 */
internal fun parsePlmnMccMnc(operator: String): Pair<Int, Int>? {
    // PLMN codes have a three-digit MCC and a two- or three-digit MNC, e.g. "310260" gives 310 and
    // 260.
    if (operator.length !in 5..6) return null
    if (!operator.all { it.isDigit() }) return null
    val mcc = operator.take(3).toIntOrNull() ?: return null
    val mnc = operator.substring(3).toIntOrNull() ?: return null
    return mcc to mnc
}

internal class SystemInfoDataSource {
    fun getModel(): String = android.os.Build.MODEL ?: ""

    fun getOsVersion(): String = android.os.Build.VERSION.RELEASE ?: ""
}
