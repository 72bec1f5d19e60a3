package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Six optional nested messages; any of them may be absent and stays null.
 */
class ImageBundle(
    val icon: ResourceRequest? = null,
    val banner: ResourceRequest? = null,
    val logo: ResourceRequest? = null,
    val thumbnail: ResourceRequest? = null,
    val background: ResourceRequest? = null,
    val splash: ResourceRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ImageBundle, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ImageBundle) return false
        // Nested messages compare through their own equals, so their unknown fields count as well.
        if (unknownFields != other.unknownFields) return false
        if (icon != other.icon) return false
        if (banner != other.banner) return false
        if (logo != other.logo) return false
        if (thumbnail != other.thumbnail) return false
        if (background != other.background) return false
        if (splash != other.splash) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Nested hashes are cached in each child, so hashing this bundle stays cheap on
            // repeat.
            result = result * 37 + (icon?.hashCode() ?: 0)
            result = result * 37 + (banner?.hashCode() ?: 0)
            result = result * 37 + (logo?.hashCode() ?: 0)
            result = result * 37 + (thumbnail?.hashCode() ?: 0)
            result = result * 37 + (background?.hashCode() ?: 0)
            result = result * 37 + (splash?.hashCode() ?: 0)
            // Caching is safe only because all fields are vals and the message is immutable after
            // construction.
            super.hashCode = result
        }
        return result
    }

    /**
     * Encodes the whole tree, including children, to base64 on each call; avoid in hot paths.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ImageBundle> = CreativeInfoAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                ImageBundle::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<ImageBundle>
    }
}
