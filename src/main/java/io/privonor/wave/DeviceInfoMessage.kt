/*
 * Immutable proto2 message with optional minSdk and targetSdk integers and optional appName,
 * packageName and version strings, read and written by the companion PopUpAdapter. Every field may
 * be null, so a decoded instance can lack any of them and callers must check each one before use.
 * toString emits the encoded bytes as Base64, so logging it shows the wire form rather than
 * readable fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class DeviceInfoMessage(
    @JvmField
    public val minSdk: Int?,
    @JvmField
    public val targetSdk: Int?,
    @JvmField
    public val appName: String?,
    @JvmField
    public val packageName: String?,
    @JvmField
    public val version: String?,
    unknownFields: ByteString,
) : Message<DeviceInfoMessage, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, and the declared Nothing return type tells the compiler that
     * no call returns normally.
     */
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw
            java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceInfoMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (appName != other.appName) return false
        if (packageName != other.packageName) return false
        if (version != other.version) return false
        if (minSdk != other.minSdk) return false
        if (targetSdk != other.targetSdk) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // For example, with all five fields null each step adds 0. The result is then the
        // unknownFields hash multiplied by 37^5 = 69343957, with Int overflow wrapping.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + appName.hashCode()
            result = result * 37 + packageName.hashCode()
            result = result * 37 + version.hashCode()
            result = result * 37 + minSdk.hashCode()
            result = result * 37 + targetSdk.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String
        = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceInfoMessage> =
            PopUpAdapter(FieldEncoding.LENGTH_DELIMITED, DeviceInfoMessage::class, Syntax.PROTO_2)
    }
}
