/*
 * Defines an immutable proto2 message of thirty-one nullable fields: nineteen strings, seven ints,
 * one Double, one ConnectionKind, one DeviceType, and nested Geo and DeviceExt values. It also
 * keeps the bytes of unrecognized fields in unknownFields. Encoding and decoding go through the
 * shared ADAPTER in the companion, which is handed to the Message base class at construction and
 * is also used by toString. copy, equals and hashCode each walk the fields in constructor order,
 * and equals and hashCode also take unknownFields into account.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Every field defaults to null, so a caller names only the fields it has, and null means the field
 * is absent. unknownFields defaults to empty and holds bytes the adapter did not recognize, so
 * they can be written back out when the message is encoded again.
 */
public class ExtendedRecordMessage(
    @JvmField public val firstInteger: Int? = null,
    @JvmField public val firstText: String? = null,
    @JvmField public val secondText: String? = null,
    @JvmField public val detail: Geo? = null,
    @JvmField public val thirdText: String? = null,
    @JvmField public val fourthText: String? = null,
    @JvmField public val fifthText: String? = null,
    @JvmField public val sixthText: String? = null,
    @JvmField public val seventhText: String? = null,
    @JvmField public val eighthText: String? = null,
    @JvmField public val ninthText: String? = null,
    @JvmField public val tenthText: String? = null,
    @JvmField public val eleventhText: String? = null,
    @JvmField public val twelfthText: String? = null,
    @JvmField public val thirteenthText: String? = null,
    @JvmField public val fourteenthText: String? = null,
    @JvmField public val secondInteger: Int? = null,
    @JvmField public val thirdInteger: Int? = null,
    @JvmField public val fourthInteger: Int? = null,
    @JvmField public val doubleValue: Double? = null,
    @JvmField public val fifthInteger: Int? = null,
    @JvmField public val sixthInteger: Int? = null,
    @JvmField public val stateKind: ConnectionKind? = null,
    @JvmField public val kindValue: DeviceType? = null,
    @JvmField public val fifteenthText: String? = null,
    @JvmField public val sixteenthText: String? = null,
    @JvmField public val seventeenthText: String? = null,
    @JvmField public val eighteenthText: String? = null,
    @JvmField public val seventhInteger: Int? = null,
    @JvmField public val nineteenthText: String? = null,
    @JvmField public val extensionInfo: DeviceExt? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ExtendedRecordMessage, Nothing>(ADAPTER, unknownFields) {
    // Always throws, because the builder type parameter is Nothing; instances are made through the
    // constructor or copy instead.
    override fun newBuilder(): Nothing =
            throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Returns a new instance with the given fields replaced, and every parameter, including
    // unknownFields, defaults to this instance's current value. For example, copy(firstText = "x")
    // changes that one field and keeps the other thirty. Arguments are passed to the constructor
    // by position, so their order here must match the constructor's parameter order exactly, or
    // values land in the wrong fields.
    public fun copy(
        firstInteger: Int? = this.firstInteger,
        firstText: String? = this.firstText,
        secondText: String? = this.secondText,
        detail: Geo? = this.detail,
        thirdText: String? = this.thirdText,
        fourthText: String? = this.fourthText,
        fifthText: String? = this.fifthText,
        sixthText: String? = this.sixthText,
        seventhText: String? = this.seventhText,
        eighthText: String? = this.eighthText,
        ninthText: String? = this.ninthText,
        tenthText: String? = this.tenthText,
        eleventhText: String? = this.eleventhText,
        twelfthText: String? = this.twelfthText,
        thirteenthText: String? = this.thirteenthText,
        fourteenthText: String? = this.fourteenthText,
        secondInteger: Int? = this.secondInteger,
        thirdInteger: Int? = this.thirdInteger,
        fourthInteger: Int? = this.fourthInteger,
        doubleValue: Double? = this.doubleValue,
        fifthInteger: Int? = this.fifthInteger,
        sixthInteger: Int? = this.sixthInteger,
        stateKind: ConnectionKind? = this.stateKind,
        kindValue: DeviceType? = this.kindValue,
        fifteenthText: String? = this.fifteenthText,
        sixteenthText: String? = this.sixteenthText,
        seventeenthText: String? = this.seventeenthText,
        eighteenthText: String? = this.eighteenthText,
        seventhInteger: Int? = this.seventhInteger,
        nineteenthText: String? = this.nineteenthText,
        extensionInfo: DeviceExt? = this.extensionInfo,
        unknownFields: ByteString = this.unknownFields
    ): ExtendedRecordMessage = ExtendedRecordMessage(firstInteger, firstText, secondText, detail,
            thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText,
            tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText, secondInteger,
            thirdInteger, fourthInteger, doubleValue, fifthInteger, sixthInteger, stateKind,
            kindValue, fifteenthText, sixteenthText, seventeenthText, eighteenthText,
            seventhInteger, nineteenthText, extensionInfo, unknownFields)

    // Two messages are equal only when unknownFields and all thirty-one fields match. Checks run
    // in declaration order and return false at the first difference. Nested detail and
    // extensionInfo are compared by their own equals.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ExtendedRecordMessage) return false
        // Checked first, so two messages with identical known fields but different retained
        // unknown bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (firstInteger != other.firstInteger) return false
        if (firstText != other.firstText) return false
        if (secondText != other.secondText) return false
        if (detail != other.detail) return false
        if (thirdText != other.thirdText) return false
        if (fourthText != other.fourthText) return false
        if (fifthText != other.fifthText) return false
        if (sixthText != other.sixthText) return false
        if (seventhText != other.seventhText) return false
        if (eighthText != other.eighthText) return false
        if (ninthText != other.ninthText) return false
        if (tenthText != other.tenthText) return false
        if (eleventhText != other.eleventhText) return false
        if (twelfthText != other.twelfthText) return false
        if (thirteenthText != other.thirteenthText) return false
        if (fourteenthText != other.fourteenthText) return false
        if (secondInteger != other.secondInteger) return false
        if (thirdInteger != other.thirdInteger) return false
        if (fourthInteger != other.fourthInteger) return false
        if (doubleValue != other.doubleValue) return false
        if (fifthInteger != other.fifthInteger) return false
        if (sixthInteger != other.sixthInteger) return false
        if (stateKind != other.stateKind) return false
        if (kindValue != other.kindValue) return false
        if (fifteenthText != other.fifteenthText) return false
        if (sixteenthText != other.sixteenthText) return false
        if (seventeenthText != other.seventeenthText) return false
        if (eighteenthText != other.eighteenthText) return false
        if (seventhInteger != other.seventhInteger) return false
        if (nineteenthText != other.nineteenthText) return false
        if (extensionInfo != other.extensionInfo) return false
        return true
    }

    // Computes the hash once and stores it in the base class's hashCode field, and later calls
    // return the stored value. A stored zero means not yet computed, so a message whose hash works
    // out to exactly zero is recomputed on every call, with the same result each time.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, using 0
            // for null, with Int arithmetic that wraps on overflow. For example, if unknownFields
            // hashed to 1 and firstInteger were 5, result would become 1 * 37 + 5 = 42 here.
            result = result * 37 + (firstInteger?.hashCode() ?: 0)
            result = result * 37 + (firstText?.hashCode() ?: 0)
            result = result * 37 + (secondText?.hashCode() ?: 0)
            result = result * 37 + (detail?.hashCode() ?: 0)
            result = result * 37 + (thirdText?.hashCode() ?: 0)
            result = result * 37 + (fourthText?.hashCode() ?: 0)
            result = result * 37 + (fifthText?.hashCode() ?: 0)
            result = result * 37 + (sixthText?.hashCode() ?: 0)
            result = result * 37 + (seventhText?.hashCode() ?: 0)
            result = result * 37 + (eighthText?.hashCode() ?: 0)
            result = result * 37 + (ninthText?.hashCode() ?: 0)
            result = result * 37 + (tenthText?.hashCode() ?: 0)
            result = result * 37 + (eleventhText?.hashCode() ?: 0)
            result = result * 37 + (twelfthText?.hashCode() ?: 0)
            result = result * 37 + (thirteenthText?.hashCode() ?: 0)
            result = result * 37 + (fourteenthText?.hashCode() ?: 0)
            result = result * 37 + (secondInteger?.hashCode() ?: 0)
            result = result * 37 + (thirdInteger?.hashCode() ?: 0)
            result = result * 37 + (fourthInteger?.hashCode() ?: 0)
            result = result * 37 + (doubleValue?.hashCode() ?: 0)
            result = result * 37 + (fifthInteger?.hashCode() ?: 0)
            result = result * 37 + (sixthInteger?.hashCode() ?: 0)
            result = result * 37 + (stateKind?.hashCode() ?: 0)
            result = result * 37 + (kindValue?.hashCode() ?: 0)
            result = result * 37 + (fifteenthText?.hashCode() ?: 0)
            result = result * 37 + (sixteenthText?.hashCode() ?: 0)
            result = result * 37 + (seventeenthText?.hashCode() ?: 0)
            result = result * 37 + (eighteenthText?.hashCode() ?: 0)
            result = result * 37 + (seventhInteger?.hashCode() ?: 0)
            result = result * 37 + (nineteenthText?.hashCode() ?: 0)
            result = result * 37 + (extensionInfo?.hashCode() ?: 0)
            // Stored only after every field has been folded in, so a partly computed value is
            // never cached.
            super.hashCode = result
        }
        return result
    }

    // Returns the Base64 text of the fully encoded message rather than a field listing, so the
    // output must be decoded through ADAPTER to be read. It re-encodes the whole message on each
    // call.
    override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        // A single adapter shared by all instances, writing the message as a length-delimited
        // proto2 value; the base class exposes it as adapter.
        @JvmField
        public val ADAPTER: ProtoAdapter<ExtendedRecordMessage> =
                ExtendedRecordMessageAdapter(FieldEncoding.LENGTH_DELIMITED,
                ExtendedRecordMessage::class, Syntax.PROTO_2)
    }
}
