/*
 * Holds an immutable proto2 message of seventeen nullable numeric and boolean fields (two Float,
 * seven Int, five Long, three Boolean) plus retained unknown field bytes. The message is encoded
 * and decoded through the companion ADAPTER. equals and hashCode walk the fields in constructor
 * order and both include unknownFields, and hashCode caches its result in the base class. toString
 * gives the Base64 of the encoded form.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Only unknownFields has a default, so every caller must pass all seventeen values, using null for
 * an absent field.
 */
public class NumericOptionsMessage(
    @JvmField public val firstFloat: Float?,
    @JvmField public val firstInteger: Int?,
    @JvmField public val firstLong: Long?,
    @JvmField public val secondLong: Long?,
    @JvmField public val thirdLong: Long?,
    @JvmField public val firstFlag: Boolean?,
    @JvmField public val secondFlag: Boolean?,
    @JvmField public val thirdFlag: Boolean?,
    @JvmField public val secondFloat: Float?,
    @JvmField public val fourthLong: Long?,
    @JvmField public val secondInteger: Int?,
    @JvmField public val thirdInteger: Int?,
    @JvmField public val fourthInteger: Int?,
    @JvmField public val fifthInteger: Int?,
    @JvmField public val sixthInteger: Int?,
    @JvmField public val seventhInteger: Int?,
    @JvmField public val fifthLong: Long?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NumericOptionsMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, because the builder type is Nothing; instances are built only through the
     * constructor.
     */
    override fun newBuilder(): Nothing =
            throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equal only when unknownFields and every field match; the checks stop at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NumericOptionsMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (firstFloat != other.firstFloat) return false
        if (firstInteger != other.firstInteger) return false
        if (firstLong != other.firstLong) return false
        if (secondLong != other.secondLong) return false
        if (thirdLong != other.thirdLong) return false
        if (firstFlag != other.firstFlag) return false
        if (secondFlag != other.secondFlag) return false
        if (thirdFlag != other.thirdFlag) return false
        if (secondFloat != other.secondFloat) return false
        if (fourthLong != other.fourthLong) return false
        if (secondInteger != other.secondInteger) return false
        if (thirdInteger != other.thirdInteger) return false
        if (fourthInteger != other.fourthInteger) return false
        if (fifthInteger != other.fifthInteger) return false
        if (sixthInteger != other.sixthInteger) return false
        if (seventhInteger != other.seventhInteger) return false
        if (fifthLong != other.fifthLong) return false
        return true
    }

    /**
     * Cached in the base class hashCode field, where 0 means not yet computed. Each field folds in
     * as result * 37 plus its hash, with 0 for null. For example, firstFlag = true adds Boolean's
     * hash of 1231, false adds 1237 and null adds 0, so all three states give different results.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (firstFloat?.hashCode() ?: 0)
            result = result * 37 + (firstInteger?.hashCode() ?: 0)
            result = result * 37 + (firstLong?.hashCode() ?: 0)
            result = result * 37 + (secondLong?.hashCode() ?: 0)
            result = result * 37 + (thirdLong?.hashCode() ?: 0)
            result = result * 37 + (firstFlag?.hashCode() ?: 0)
            result = result * 37 + (secondFlag?.hashCode() ?: 0)
            result = result * 37 + (thirdFlag?.hashCode() ?: 0)
            result = result * 37 + (secondFloat?.hashCode() ?: 0)
            result = result * 37 + (fourthLong?.hashCode() ?: 0)
            result = result * 37 + (secondInteger?.hashCode() ?: 0)
            result = result * 37 + (thirdInteger?.hashCode() ?: 0)
            result = result * 37 + (fourthInteger?.hashCode() ?: 0)
            result = result * 37 + (fifthInteger?.hashCode() ?: 0)
            result = result * 37 + (sixthInteger?.hashCode() ?: 0)
            result = result * 37 + (seventhInteger?.hashCode() ?: 0)
            result = result * 37 + (fifthLong?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Base64 of the encoded bytes, produced by a fresh encode on each call.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        // Shared adapter, length-delimited and proto2, also passed to Message by the constructor.
        @JvmField
        public val ADAPTER: ProtoAdapter<NumericOptionsMessage> =
                OpenRtbDeviceInfoAdapter(FieldEncoding.LENGTH_DELIMITED, NumericOptionsMessage::class,
                Syntax.PROTO_2)
    }
}
