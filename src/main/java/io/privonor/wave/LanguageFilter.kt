/*
 * Holds an immutable proto2 message with a list of preferred languages, an optional limit,
 * country, language and region codes, and optional tracking parameters. Its ADAPTER is a
 * ConfigRequestAdapter built for this class, so every encode and decode of a LanguageFilter goes
 * through that adapter. equals and the cached hashCode include unknownFields, and toString returns
 * the Base64 of the encoded message.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class LanguageFilter(
    preferredLanguages: List<String>,
    @JvmField
    val limit: Int?,
    @JvmField
    val country: String?,
    @JvmField
    val languageCode: String?,
    @JvmField
    val regionCode: String?,
    @JvmField
    val userInfo: TrackingParameters?, unknownFields: ByteString
) : Message<LanguageFilter, Nothing>(ADAPTER, unknownFields) {

    /**
     * Kept via Wire's immutableCopyOf so the list cannot be changed through this field;
     * "preferred_languages" names it in error messages.
     */
    @JvmField
    val preferredLanguages: List<String> = immutableCopyOf("preferred_languages", preferredLanguages)

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LanguageFilter) return false
        // Lists compare element by element in order, so the same languages in another order are
        // not equal.
        return unknownFields == other.unknownFields && preferredLanguages == other.preferredLanguages && limit == other.limit && country == other.country && languageCode == other.languageCode && regionCode == other.regionCode && userInfo == other.userInfo
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            // Seeds with the unknownFields hash, then for each field multiplies by 37 and adds its
            // hash, with 0 for null. For example, 5 followed by a null limit gives 185.
            result = unknownFields.hashCode()
            result = result * 37 + preferredLanguages.hashCode()
            result = result * 37 + (limit?.hashCode() ?: 0)
            result = result * 37 + (country?.hashCode() ?: 0)
            result = result * 37 + (languageCode?.hashCode() ?: 0)
            result = result * 37 + (regionCode?.hashCode() ?: 0)
            result = result * 37 + (userInfo?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Re-encodes on each call and prints Base64, not field names.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LanguageFilter> = ConfigRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED, LanguageFilter::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<LanguageFilter>
    }
}
