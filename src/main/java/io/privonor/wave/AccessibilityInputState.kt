/*
 * Holds a proto2 message with two string lists, four optional flags, a nested AccessibilityStatus,
 * and any unknown fields kept from decoding. Encoding and decoding go through the companion
 * ADAPTER, a DeviceInputAndAccessibilityAdapter passed to the Message base. equals, hashCode and
 * toString all read the same eight values, so a new field must be added to each of them and to the
 * adapter.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

class AccessibilityInputState(
    inputMethodsEnabled: List<String>,
    @JvmField
    val flagOne: Boolean?,
    @JvmField
    val flagTwo: Boolean?,
    accessibilityServiceNames: List<String>,
    @JvmField
    val flagThree: Boolean?,
    @JvmField
    val flagFour: Boolean?,
    @JvmField
    val serviceConfig: AccessibilityStatus?,
    unknownFields: ByteString
) : Message<AccessibilityInputState, Nothing>(ADAPTER, unknownFields) {
    /**
     * Each public list property is what immutableCopyOf returns for the constructor parameter of
     * the same name, so callers read that result and not the list they passed in; the string
     * argument is the field name handed to the call.
     */
    @JvmField
    public val inputMethodsEnabled: List<String> = immutableCopyOf("input_methods_enabled", inputMethodsEnabled)

    @JvmField
    public val accessibilityServiceNames: List<String> = immutableCopyOf("accessibility_service_names", accessibilityServiceNames)

    /**
     * Always throws AssertionError, and the Nothing return type states that no builder exists, so
     * instances come only from the constructor or from ADAPTER.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AccessibilityInputState) return false
        if (unknownFields != other.unknownFields) return false
        if (inputMethodsEnabled != other.inputMethodsEnabled) return false
        if (flagOne != other.flagOne) return false
        if (flagTwo != other.flagTwo) return false
        if (accessibilityServiceNames != other.accessibilityServiceNames) return false
        if (flagThree != other.flagThree) return false
        if (flagFour != other.flagFour) return false
        if (serviceConfig != other.serviceConfig) return false
        return true
    }

    public override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where zero means not yet computed,
        // so a result that happens to be 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + inputMethodsEnabled.hashCode()
            result = result * 37 + flagOne.hashCode()
            result = result * 37 + flagTwo.hashCode()
            result = result * 37 + accessibilityServiceNames.hashCode()
            result = result * 37 + flagThree.hashCode()
            result = result * 37 + flagFour.hashCode()
            result = result * 37 + serviceConfig.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Returns the encoded message as base64 text rather than a listing of the fields.
     */
    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AccessibilityInputState> = DeviceInputAndAccessibilityAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            AccessibilityInputState::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<AccessibilityInputState>
    }
}
