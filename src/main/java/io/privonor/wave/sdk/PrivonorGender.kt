/*
 * Pairs each gender with a one-letter code (null for UNKNOWN) and maps codes back to genders.
 */
package io.privonor.wave.sdk

enum class PrivonorGender(@get:JvmName("getGender") internal val gender: String?) {
    MALE("M"),
    FEMALE("F"),
    OTHER("O"),
    UNKNOWN(null);

    companion object {
        /**
         * Matching is case-sensitive, so "m", null or any unlisted code yields UNKNOWN.
         */
        fun fromValue(value: String?): PrivonorGender {
            return when (value) {
                "M" -> MALE
                "F" -> FEMALE
                "O" -> OTHER
                else -> UNKNOWN
            }
        }
    }
}
