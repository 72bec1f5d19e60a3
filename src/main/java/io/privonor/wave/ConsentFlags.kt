package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ConsentFlags(
    val gdprApplies: Boolean?,
    val hasConsent: Boolean?,
    val limitAdTracking: Boolean?,
    val coppa: Boolean?,
    val debug: Boolean?,
    val testMode: Boolean?,
    val sessionToken: String?,
    val sandbox: Boolean?,
    val muted: Boolean?,
    val fullscreen: Boolean?,
    val placementId: String?,
    val skipAllowed: Boolean?,
    unknownFields: ByteString
) : Message<ConsentFlags, Nothing>(ADAPTER, unknownFields) {
    
    /**
     * Always throws, since these messages are built only through the constructor and decoded
     * through ADAPTER; there is no builder to return.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }
    
    override fun equals(other: Any?): Boolean {
        if(other === this)
        {
            return true
        }
        if(other !is ConsentFlags)
        {
            return false
        }
        // Two instances are equal only when every field, null included, and the retained unknown
        // field bytes all match.
        return unknownFields == other.unknownFields && gdprApplies == other.gdprApplies && hasConsent == other.hasConsent && limitAdTracking == other.limitAdTracking && coppa == other.coppa && debug == other.debug && testMode == other.testMode && sessionToken == other.sessionToken && sandbox == other.sandbox && muted == other.muted && fullscreen == other.fullscreen && placementId == other.placementId && skipAllowed == other.skipAllowed
    }
    
    override fun hashCode(): Int {
        // The cached hash in Message starts at 0, so 0 means not yet computed; a result that is
        // itself 0 is simply recomputed on each call.
        var result = hashCode
        if(result != 0) {
            return result
        }
        result = unknownFields.hashCode()
        // Each null field adds 0 before the next multiply by 37, so field order changes the
        // result.
        result = result * 37 + (gdprApplies?.hashCode() ?: 0)
        result = result * 37 + (hasConsent?.hashCode() ?: 0)
        result = result * 37 + (limitAdTracking?.hashCode() ?: 0)
        result = result * 37 + (coppa?.hashCode() ?: 0)
        result = result * 37 + (debug?.hashCode() ?: 0)
        result = result * 37 + (testMode?.hashCode() ?: 0)
        result = result * 37 + (sessionToken?.hashCode() ?: 0)
        result = result * 37 + (sandbox?.hashCode() ?: 0)
        result = result * 37 + (muted?.hashCode() ?: 0)
        result = result * 37 + (fullscreen?.hashCode() ?: 0)
        result = result * 37 + (placementId?.hashCode() ?: 0)
        result = result * 37 + (skipAllowed?.hashCode() ?: 0)
        hashCode = result
        return result
    }
    
    override fun toString(): String {
        // Returns the encoded message as base64 instead of a field listing, so log output shows no
        // readable field values.
        return ADAPTER.encodeByteString(this).base64()
    }
    
    companion object {
        
        @JvmField
        val ADAPTER : ProtoAdapter<ConsentFlags> = DeviceFeaturesSecurityAndPrivacyAdapter(FieldEncoding.LENGTH_DELIMITED, ConsentFlags::class, Syntax.PROTO_2) as ProtoAdapter<ConsentFlags>
    }
}
