/*
 * Models a Wire proto2 message of ten optional settings, each of which is null when not set.
 * Equality and the lazily cached hash cover the unknown fields plus all ten values.
 * ServiceConfigAdapter, cast to the ProtoAdapter type, handles encoding, and toString encodes
 * through it and returns Base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Every field may be null, so constructing with no arguments yields an instance whose fields are
 * all null and whose unknown fields are empty.
 */
class ServiceConfig(
    @JvmField val enabled: Boolean? = null,
    @JvmField val syncMode: BannerPosition? = null,
    @JvmField val debug: Boolean? = null,
    @JvmField val timeoutMs: Int? = null,
    @JvmField val retryCount: Int? = null,
    @JvmField val verbose: Boolean? = null,
    @JvmField val cacheEnabled: Boolean? = null,
    @JvmField val batchSize: Int? = null,
    @JvmField val secure: Boolean? = null,
    @JvmField val maxAgeSeconds: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<ServiceConfig, Nothing>(ADAPTER, unknownFields) {

        /**
         * Always throws AssertionError, so callers must build instances through the constructor
         * instead.
         */
        override fun newBuilder(): Nothing = throw AssertionError(
            "Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin"
        )

        /**
         * Unknown fields are compared first, so two configs with equal settings but different
         * retained unknown bytes are not equal; a null field matches only null.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is ServiceConfig) return false
            if (unknownFields != other.unknownFields) return false
            if (enabled != other.enabled) return false
            if (syncMode != other.syncMode) return false
            if (debug != other.debug) return false
            if (timeoutMs != other.timeoutMs) return false
            if (retryCount != other.retryCount) return false
            if (verbose != other.verbose) return false
            if (cacheEnabled != other.cacheEnabled) return false
            if (batchSize != other.batchSize) return false
            if (secure != other.secure) return false
            if (maxAgeSeconds != other.maxAgeSeconds) return false
            return true
        }

        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                // A null field adds 0, and each step multiplies by 37 with Int overflow wrapping.
                // With unknown-field hash h and only enabled=true set, the result is
                // (h*37+1231)*37^9, wrapped to Int.
                result = result * 37 + (enabled?.hashCode() ?: 0)
                result = result * 37 + (syncMode?.hashCode() ?: 0)
                result = result * 37 + (debug?.hashCode() ?: 0)
                result = result * 37 + (timeoutMs?.hashCode() ?: 0)
                result = result * 37 + (retryCount?.hashCode() ?: 0)
                result = result * 37 + (verbose?.hashCode() ?: 0)
                result = result * 37 + (cacheEnabled?.hashCode() ?: 0)
                result = result * 37 + (batchSize?.hashCode() ?: 0)
                result = result * 37 + (secure?.hashCode() ?: 0)
                result = result * 37 + (maxAgeSeconds?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        /**
         * Serializes the whole message on every call rather than listing field values.
         */
        override fun toString(): String = adapter.encodeByteString(this).base64()

        companion object {
            @JvmField
            public val ADAPTER : com.squareup.wire.ProtoAdapter<ServiceConfig> = ServiceConfigAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                ServiceConfig::class,
                Syntax.PROTO_2,
            ) as com.squareup.wire.ProtoAdapter<ServiceConfig>
        }
    }
