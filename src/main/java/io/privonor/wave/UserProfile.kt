/*
 * Collects sixteen optional scalar fields and one string list into an immutable Wire proto2
 * message. The list is stored through immutableCopyOf under the name preferredLanguages. equals,
 * hashCode and the base64 toString all work on the stored values. The companion ADAPTER does all
 * encoding and decoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf

import okio.ByteString

class UserProfile(
    @JvmField val age: Int? = null,
    @JvmField val locale: String? = null,
    @JvmField val timezone: String? = null,
    val app_version: String? = null,
    val os_version: String? = null,
    val device_model: String? = null,
    val opted_out: Boolean? = null,
    @JvmField val country: String? = null,
    val limit_ad_tracking: Boolean? = null,
    val coppa_enabled: Boolean? = null,
    @JvmField val carrier: String? = null,
    val connection_type: String? = null,
    @JvmField val manufacturer: String? = null,
    @JvmField val brand: String? = null,
    @JvmField val model: String? = null,
    preferred_languages: List<String> = emptyList(),
    val browser_language: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserProfile, Nothing>(ADAPTER, unknownFields) {
    /**
     * The constructor takes preferred_languages but exposes the stored list as preferredLanguages.
     * The default stays an empty list, never null.
     */
    @JvmField val preferredLanguages: List<String> = immutableCopyOf("preferred_languages",
            preferred_languages)

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * preferredLanguages is compared by list content, so the same languages in a different order
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserProfile) return false
        if (unknownFields != other.unknownFields) return false
        if (age != other.age) return false
        if (locale != other.locale) return false
        if (timezone != other.timezone) return false
        if (app_version != other.app_version) return false
        if (os_version != other.os_version) return false
        if (device_model != other.device_model) return false
        if (opted_out != other.opted_out) return false
        if (country != other.country) return false
        if (limit_ad_tracking != other.limit_ad_tracking) return false
        if (coppa_enabled != other.coppa_enabled) return false
        if (carrier != other.carrier) return false
        if (connection_type != other.connection_type) return false
        if (manufacturer != other.manufacturer) return false
        if (brand != other.brand) return false
        if (model != other.model) return false
        if (preferredLanguages != other.preferredLanguages) return false
        if (browser_language != other.browser_language) return false
        return true
    }

    /**
     * Seventeen steps of result * 37 plus a field hash fold every field in declaration order, so
     * moving a field changes every hash. With only opted_out = true set and u as the unknownFields
     * hash, the result is u*37^17 + 1231*37^10 + 37. The last term comes from the empty language
     * list, whose List hash is 1. Values wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (age?.hashCode() ?: 0)
            result = result * 37 + (locale?.hashCode() ?: 0)
            result = result * 37 + (timezone?.hashCode() ?: 0)
            result = result * 37 + (app_version?.hashCode() ?: 0)
            result = result * 37 + (os_version?.hashCode() ?: 0)
            result = result * 37 + (device_model?.hashCode() ?: 0)
            result = result * 37 + (opted_out?.hashCode() ?: 0)
            result = result * 37 + (country?.hashCode() ?: 0)
            result = result * 37 + (limit_ad_tracking?.hashCode() ?: 0)
            result = result * 37 + (coppa_enabled?.hashCode() ?: 0)
            result = result * 37 + (carrier?.hashCode() ?: 0)
            result = result * 37 + (connection_type?.hashCode() ?: 0)
            result = result * 37 + (manufacturer?.hashCode() ?: 0)
            result = result * 37 + (brand?.hashCode() ?: 0)
            result = result * 37 + (model?.hashCode() ?: 0)
            result = result * 37 + preferredLanguages.hashCode()
            result = result * 37 + (browser_language?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Encodes the whole profile on every call, so the text is base64 bytes rather than a field
     * listing.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserProfile> = DeviceFeaturesSystemAndUiAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            UserProfile::class,
            Syntax.PROTO_2
        )
    }
}
