/*
 * Converts ServiceConfig values to and from protobuf wire format through Wire. decode reads tags 1
 * to 10 into nullable fields, and both encode paths and encodedSize cover the same ten tags plus
 * any retained unknown fields. Field 2 goes through BannerPosition.ADAPTER, and the other fields
 * use BOOL or INT32. The forward encoder writes tags in ascending order and the reverse encoder
 * writes them in descending order, so both give the same bytes. encodedSize must agree with what
 * encode writes. redact keeps every known field and drops only the unknown ones.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Proto adapter for the SKOverlay message.
 */
public final class ServiceConfigAdapter extends ProtoAdapter {
	    @Override
	
	    public final Object decode(ProtoReader reader) throws IOException {
	        // Every field starts as null, so a tag missing from the input stays null in the result
	        // instead of taking a default.
	        Boolean enabled = null;
	        BannerPosition syncMode = null;
	        Boolean debug = null;
	        Integer timeoutMs = null;
	        Integer retryCount = null;
	        Boolean verbose = null;
	        Boolean cacheEnabled = null;
	        Integer batchSize = null;
	        Boolean secure = null;
	        Integer maxAgeSeconds = null;
	        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to
	        // close this message and collect any unknown fields skipped along the way.
	        long token = reader.beginMessage();
	        while (true) {
	            int tag = reader.nextTag();
	            // nextTag returns -1 at the end of the message, and only then is the ServiceConfig
	            // built.
	            if (tag == -1) {
	                return new ServiceConfig(enabled, syncMode, debug, timeoutMs, retryCount, verbose, cacheEnabled, batchSize, secure, maxAgeSeconds, reader.endMessageAndGetUnknownFields(token));
	            }
	            switch (tag) {
	                // Each case just assigns, so if a tag appears twice the later value replaces
	                // the earlier one.
	                case 1:
	                    enabled = ProtoAdapter.BOOL.decode(reader);
	                    break;
	                case 2:
	                    // An enum number with no matching BannerPosition constant is stored as an
	                    // unknown varint field instead of failing, so it survives a re-encode;
	                    // syncMode keeps whatever it held before.
	                    try {
	                        syncMode = BannerPosition.ADAPTER.decode(reader);
	                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
	                        reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
	                    }
	                    break;
	                case 3:
	                    debug = ProtoAdapter.BOOL.decode(reader);
	                    break;
	                case 4:
	                    timeoutMs = ProtoAdapter.INT32.decode(reader);
	                    break;
	                case 5:
	                    retryCount = ProtoAdapter.INT32.decode(reader);
	                    break;
	                case 6:
	                    verbose = ProtoAdapter.BOOL.decode(reader);
	                    break;
	                case 7:
	                    cacheEnabled = ProtoAdapter.BOOL.decode(reader);
	                    break;
	                case 8:
	                    batchSize = ProtoAdapter.INT32.decode(reader);
	                    break;
	                case 9:
	                    secure = ProtoAdapter.BOOL.decode(reader);
	                    break;
	                case 10:
	                    maxAgeSeconds = ProtoAdapter.INT32.decode(reader);
	                    break;
	                // Any tag outside 1 to 10 is read and kept as an unknown field.
	                default:
	                    reader.readUnknownField(tag);
	            }
	        }
	    }
	
	    public ServiceConfigAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
	        // Passes a fixed type URL and proto path to ProtoAdapter, with null as the identity
	        // value.
	        super(fieldEncoding, (KClass<?>) kClass, "type.googleapis.com/shared.skoverlay.v1.SKOverlay", syntax, (Object) null, "shared/skoverlay/v1/skoverlay.proto");
	    }
	
	    @Override
	    public final void encode(ProtoWriter writer, Object value) throws IOException {
	        // The value must be a ServiceConfig, because any other type fails this cast.
	        ServiceConfig serviceConfig = (ServiceConfig) value;
	        ProtoAdapter<Boolean> boolAdapter = ProtoAdapter.BOOL;
	        // encodeWithTag writes nothing for a null value, so only fields that are set reach the
	        // output.
	        boolAdapter.encodeWithTag(writer, 1, serviceConfig.enabled);
	        BannerPosition.ADAPTER.encodeWithTag(writer, 2, serviceConfig.syncMode);
	        boolAdapter.encodeWithTag(writer, 3, serviceConfig.debug);
	        ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
	        intAdapter.encodeWithTag(writer, 4, serviceConfig.timeoutMs);
	        intAdapter.encodeWithTag(writer, 5, serviceConfig.retryCount);
	        boolAdapter.encodeWithTag(writer, 6, serviceConfig.verbose);
	        boolAdapter.encodeWithTag(writer, 7, serviceConfig.cacheEnabled);
	        intAdapter.encodeWithTag(writer, 8, serviceConfig.batchSize);
	        boolAdapter.encodeWithTag(writer, 9, serviceConfig.secure);
	        intAdapter.encodeWithTag(writer, 10, serviceConfig.maxAgeSeconds);
	        // Unknown fields captured during decode are written after the known ones, so they
	        // round-trip unchanged.
	        writer.writeBytes(serviceConfig.unknownFields());
	    }
	
	    @Override
	    public final int encodedSize(Object value) {
	        ServiceConfig serviceConfig = (ServiceConfig) value;
	        // Adds up each field's tagged size plus the raw unknown-field bytes, and a null field
	        // adds 0. For example, a config with only enabled=true costs one key byte and one
	        // value byte, 2 in all.
	        int encodedSizeWithTag = BannerPosition.ADAPTER.encodedSizeWithTag(2, serviceConfig.syncMode) + ProtoAdapter.BOOL.encodedSizeWithTag(1, serviceConfig.enabled) + serviceConfig.unknownFields().size();
	        ProtoAdapter<Boolean> boolAdapter = ProtoAdapter.BOOL;
	        int encodedSizeWithTag2 = encodedSizeWithTag + boolAdapter.encodedSizeWithTag(3, serviceConfig.debug);
	        ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
	        return boolAdapter.encodedSizeWithTag(9, serviceConfig.secure) + intAdapter.encodedSizeWithTag(10, serviceConfig.maxAgeSeconds) + boolAdapter.encodedSizeWithTag(7, serviceConfig.cacheEnabled) + intAdapter.encodedSizeWithTag(8, serviceConfig.batchSize) + boolAdapter.encodedSizeWithTag(6, serviceConfig.verbose) + intAdapter.encodedSizeWithTag(5, serviceConfig.retryCount) + intAdapter.encodedSizeWithTag(4, serviceConfig.timeoutMs) + encodedSizeWithTag2;
	    }
	
	    @Override
	    public final Object redact(Object value) {
	        ServiceConfig serviceConfig = (ServiceConfig) value;
	        // Copies every known field unchanged and replaces the unknown fields with
	        // ByteString.EMPTY.
	        return new ServiceConfig(serviceConfig.enabled, serviceConfig.syncMode, serviceConfig.debug, serviceConfig.timeoutMs, serviceConfig.retryCount, serviceConfig.verbose, serviceConfig.cacheEnabled, serviceConfig.batchSize, serviceConfig.secure, serviceConfig.maxAgeSeconds, ByteString.EMPTY);
	    }
	
	    @Override
	    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
	        ServiceConfig serviceConfig = (ServiceConfig) value;
	        // ReverseProtoWriter fills its buffer from the end, so unknown fields go first and
	        // tags run from 10 down to 1, which gives the same byte order as the forward encode.
	        writer.writeBytes(serviceConfig.unknownFields());
	        ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
	        intAdapter.encodeWithTag(writer, 10, serviceConfig.maxAgeSeconds);
	        ProtoAdapter<Boolean> boolAdapter = ProtoAdapter.BOOL;
	        boolAdapter.encodeWithTag(writer, 9, serviceConfig.secure);
	        intAdapter.encodeWithTag(writer, 8, serviceConfig.batchSize);
	        boolAdapter.encodeWithTag(writer, 7, serviceConfig.cacheEnabled);
	        boolAdapter.encodeWithTag(writer, 6, serviceConfig.verbose);
	        intAdapter.encodeWithTag(writer, 5, serviceConfig.retryCount);
	        intAdapter.encodeWithTag(writer, 4, serviceConfig.timeoutMs);
	        boolAdapter.encodeWithTag(writer, 3, serviceConfig.debug);
	        BannerPosition.ADAPTER.encodeWithTag(writer, 2, serviceConfig.syncMode);
	        boolAdapter.encodeWithTag(writer, 1, serviceConfig.enabled);
	    }

}
