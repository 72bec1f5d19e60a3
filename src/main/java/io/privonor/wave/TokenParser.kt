/*
 * Turns a base64url consent string into a TCModel and returns null for any string it cannot read.
 * parse decodes the first dot-separated segment into a bit array, most significant bit first.
 * parseBits reads fixed offsets for the version and the purpose flags, then two variable-length
 * vendor sections through readSection, then an optional list of publisher restrictions. Only the
 * first vendor section is kept; the second is read just to find where the restrictions start.
 */
package io.privonor.wave

import android.util.Base64

object TokenParser {
    @JvmStatic
    fun parse(consentString: String): TCModel? {
        return try {
            val bytes = consentString.split('.').firstOrNull() ?: return null

            // Missing padding is restored from the length, and a remainder of 1 gets no padding.
            // An empty string decodes to no bits and is rejected below.
            val paddedBytes = when (bytes.length % 4) {
                2 -> "$bytes=="
                3 -> "$bytes="
                else -> bytes
            }
            val decodeBytes = Base64.decode(paddedBytes, Base64.URL_SAFE or Base64.NO_WRAP)
            val totalBits = decodeBytes.size * 8
            val bits = BooleanArray(totalBits) { i ->
                val byte = decodeBytes[i / 8].toInt() and 0xFF

                (byte shr (7 - (i % 8))) and 1 == 1
            }
            // Input shorter than 213 bits gives null; for example, 28 base64 characters decode to
            // 21 bytes, which is 168 bits.
            if (totalBits < 213) return null
            return parseBits(bits)
        } catch (e: Exception) {
            return null
        }
    }

    private fun parseBits(bits: BooleanArray): TCModel? {
        val version = readBits(bits, 0, 6)
        // The version is the first 6 bits, so 000010 reads as 2; any other version gives null.
        if (version != 2) return null
        val purposes = mutableSetOf<Int>()
        // Bits 152 to 175 mark purposes 1 to 24.
        for (i in 0 until 24) {
            val bitIndex = 152 + i
            if (bitIndex < bits.size && bits[bitIndex])
                purposes.add(i + 1)
        }
        val vendorConsent = readSection(bits, 213) ?: return null
        val vendorInt = readSection(bits, vendorConsent.end) ?: return null
        val gvlStartPosition = vendorInt.end
        val restrictions = mutableListOf<PublisherRestriction>()
        if (gvlStartPosition + 12 <= bits.size) {
            val restrictionsCount = readBits(bits, gvlStartPosition, 12)
            var pos = gvlStartPosition + 12

            for (r in 0 until restrictionsCount) {
                // A truncated restriction or entry stops reading but keeps what was read so far,
                // unlike readSection, which returns null.
                if (pos + 6 + 2 + 12 > bits.size) break
                val purposeId = readBits(bits, pos, 6)
                pos += 6
                val restrictionType = readBits(bits, pos, 2)
                pos += 2
                val rangeEntries = readBits(bits, pos, 12)
                pos += 12
                val vendors = mutableSetOf<Int>()
                for (ve in 0 until rangeEntries) {
                    if (pos + 1 + 16 > bits.size) break
                    val isRange = bits[pos]
                    pos++
                    val startId = readBits(bits, pos, 16)
                    pos += 16
                    if (isRange) {
                        if (pos + 16 > bits.size) break
                        val endId = readBits(bits, pos, 16)
                        pos += 16
                        // An end id below the start id gives an empty range and adds no vendors.
                        for (id in startId..endId) {
                            vendors.add(id)
                        }
                    } else {
                        vendors.add(startId)
                    }
                }
                restrictions.add(PublisherRestriction(purposeId, restrictionType, vendors))
            }
        }

        return TCModel(
            version = version,
            purposesConsent = purposes,
            vendorConsents = vendorConsent.bits,
            publisherRestrictions = restrictions
        )
    }

    private data class BitSection(val bits: Set<Int>, val end: Int)

    /**
     * A section starts with a 16-bit max id and a range flag. Without ranges, each following bit i
     * marks id i+1, so max id 5 with bits 10100 gives {1, 3} and the section ends 22 bits after
     * start. With ranges, a 12-bit count comes first, then entries of one flag bit, a 16-bit start
     * id and, when flagged, a 16-bit end id.
     */
    private fun readSection(bits: BooleanArray, start: Int): BitSection? {
        if (start + 17 > bits.size) return null
        val maxVendorId = readBits(bits, start, 16)
        val isRange = bits[start + 16]
        var pos = start + 17
        val bitSet = mutableSetOf<Int>()

        if (!isRange) {
            if (pos + maxVendorId > bits.size) return null
            for (i in 0 until maxVendorId) {
                if (bits[pos + i]) {
                    bitSet.add(i + 1)
                }
            }
            pos += maxVendorId
        } else {
            if (pos + 12 > bits.size) return null
            val count = readBits(bits, pos, 12)
            pos += 12
            for (i in 0 until count) {
                if (pos + 1 + 16 > bits.size) return null
                val isRangeEntry = bits[pos]
                pos++
                val startId = readBits(bits, pos, 16)
                pos += 16
                if (isRangeEntry) {
                    if (pos + 16 > bits.size) return null
                    val endId = readBits(bits, pos, 16)
                    pos += 16
                    for (id in startId..endId)
                        bitSet.add(id)
                } else {
                    bitSet.add(startId)
                }
            }
        }
        return BitSection(bitSet, pos)
    }

    /**
     * Reads length bits from offset as an unsigned big-endian number.
     */
    private fun readBits(bits: BooleanArray, offset: Int, length: Int): Int {
        var result = 0
        for (i in 0 until length) {
            result = (result shl 1) or (if (bits[offset + i]) 1 else 0)
        }
        return result
    }
}
