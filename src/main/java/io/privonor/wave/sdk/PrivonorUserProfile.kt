package io.privonor.wave.sdk

/**
 * Represents a user profile containing user information.
 *
 * @property gender The gender of the user, represented by an [PrivonorGender] enum value.
 * @property birthYear The birth year of the user, or null if unknown.
 */
class PrivonorUserProfile @JvmOverloads constructor(
    val gender: PrivonorGender = PrivonorGender.UNKNOWN,
    val birthYear: Int? = null,
)
