/*
 * Converts a telephony and SIM message between protobuf bytes and NetworkInfoMessage through Wire.
 * Thirteen single-valued fields at tags 1 to 13 (int32, bool and string) map one-to-one onto
 * constructor arguments. Tag 14 is a repeated string collected into a list. decode, both encode
 * overloads and encodedSize each spell out the same tag-to-field mapping, so changing one tag or
 * type means changing all four in step.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class TelephonyAndSimAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The repeated field starts as an empty list rather than null, so a message without tag 14
        // decodes to an empty list.
        List<String> radioAccessTechnologies = new ArrayList<>();
        long token = reader.beginMessage();
        // The single-valued fields start as null and stay null when their tag is absent.
        Object cellId = null;
        Object hasVoice = null;
        Object lac = null;
        Object isRoaming = null;
        Object mcc = null;
        Object operatorName = null;
        Object signalStrength = null;
        Object carrierName = null;
        Object isWifi = null;
        Object isDataEnabled = null;
        Object isAirplaneMode = null;
        Object isNetworkAvailable = null;
        Object networkType = null;

        while (true) {
            int tag = reader.nextTag();
            // At the end of input, each local is cast to the type its adapter returns. The unknown
            // fields collected by readUnknownField are attached last in the constructor.
            if (tag == -1) {
                return new NetworkInfoMessage((Integer) cellId, (Boolean) hasVoice, (Integer) lac, (Boolean) isRoaming, (Integer) mcc, (String) operatorName, (Integer) signalStrength, (String) carrierName, (Boolean) isWifi, (Boolean) isDataEnabled, (Boolean) isAirplaneMode, (Boolean) isNetworkAvailable, (String) networkType, radioAccessTechnologies, reader.endMessageAndGetUnknownFields(token));
            }

            switch (tag) {
                case 1:
                    // For tags 1 to 13, a repeated occurrence overwrites the previous value, so
                    // the last one wins.
                    cellId = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    hasVoice = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 3:
                    lac = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    isRoaming = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 5:
                    mcc = ProtoAdapter.INT32.decode(reader);
                    break;
                case 6:
                    operatorName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    signalStrength = ProtoAdapter.INT32.decode(reader);
                    break;
                case 8:
                    carrierName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    isWifi = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 10:
                    isDataEnabled = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 11:
                    isAirplaneMode = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 12:
                    isNetworkAvailable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 13:
                    networkType = ProtoAdapter.STRING.decode(reader);
                    break;
                case 14:
                    // Each occurrence of tag 14 appends one string. Example: tag 14 "LTE" followed
                    // by tag 14 "NR" gives the list [LTE, NR], in wire order.
                    radioAccessTechnologies.add(ProtoAdapter.STRING.decode(reader));
                    break;
                default:
                    // Any other tag is kept as an unknown field, so it survives a re-encode.
                    reader.readUnknownField(tag);
            }
        }
    }

    public TelephonyAndSimAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        // The type URL and .proto path are fixed here. The field encoding, Kotlin class and syntax
        // come from the caller.
        super(encoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.TelephonyAndSim", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object value) throws IOException {
        NetworkInfoMessage variation = (NetworkInfoMessage) value;
        // encodeWithTag skips only null values. Only fields that were set reach the output, but a
        // false boolean or a 0 is still written.
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, variation.cellId);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, variation.hasVoice);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, variation.lac);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, variation.isRoaming);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, variation.mcc);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, variation.operatorName);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 7, variation.signalStrength);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, variation.carrierName);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 9, variation.isWifi);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 10, variation.isDataEnabled);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 11, variation.isAirplaneMode);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 12, variation.isNetworkAvailable);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, variation.networkType);
        // asRepeated writes one tag-14 entry per list element and nothing for an empty list.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 14, variation.radioAccessTechnologies);
        // Unknown fields are appended after the known ones as raw tagged bytes.
        protoWriter.writeBytes(variation.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        NetworkInfoMessage variation = (NetworkInfoMessage) obj;
        // Each non-null field adds its key plus value, and null fields add 0. Example: mcc 310
        // costs 3 bytes (a key plus a two-byte varint), isRoaming false costs 2, and
        // radioAccessTechnologies [LTE, NR] costs 9 (a key, a length byte and the text for each: 5
        // + 4). With everything else null and no unknown fields, the total is 14 bytes.
        int size = variation.unknownFields().size()
                + ProtoAdapter.INT32.encodedSizeWithTag(1, variation.cellId)
                + ProtoAdapter.BOOL.encodedSizeWithTag(2, variation.hasVoice)
                + ProtoAdapter.INT32.encodedSizeWithTag(3, variation.lac)
                + ProtoAdapter.BOOL.encodedSizeWithTag(4, variation.isRoaming)
                + ProtoAdapter.INT32.encodedSizeWithTag(5, variation.mcc)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, variation.operatorName)
                + ProtoAdapter.INT32.encodedSizeWithTag(7, variation.signalStrength)
                + ProtoAdapter.STRING.encodedSizeWithTag(8, variation.carrierName)
                + ProtoAdapter.BOOL.encodedSizeWithTag(9, variation.isWifi)
                + ProtoAdapter.BOOL.encodedSizeWithTag(10, variation.isDataEnabled)
                + ProtoAdapter.BOOL.encodedSizeWithTag(11, variation.isAirplaneMode)
                + ProtoAdapter.BOOL.encodedSizeWithTag(12, variation.isNetworkAvailable)
                + ProtoAdapter.STRING.encodedSizeWithTag(13, variation.networkType)
                + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(14, variation.radioAccessTechnologies);
        return size;
    }

    @Override
    public final Object redact(Object obj) {
        NetworkInfoMessage message = (NetworkInfoMessage) obj;
        // Redaction only strips the unknown fields. Every known value is handed to the new message
        // unchanged.
        return new NetworkInfoMessage(message.cellId, message.hasVoice, message.lac, message.isRoaming, message.mcc, message.operatorName, message.signalStrength, message.carrierName, message.isWifi, message.isDataEnabled, message.isAirplaneMode, message.isNetworkAvailable, message.networkType, message.radioAccessTechnologies, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object o) throws IOException {
        NetworkInfoMessage networkInfoMessage = (NetworkInfoMessage) o;
        // The reverse writer fills from the end. Writing the unknown fields first, then tag 14
        // down to tag 1, produces the same order as the forward encode.
        reverseProtoWriter.writeBytes(networkInfoMessage.unknownFields());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 14, networkInfoMessage.radioAccessTechnologies);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 13, networkInfoMessage.networkType);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 12, networkInfoMessage.isNetworkAvailable);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 11, networkInfoMessage.isAirplaneMode);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 10, networkInfoMessage.isDataEnabled);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 9, networkInfoMessage.isWifi);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 8, networkInfoMessage.carrierName);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 7, networkInfoMessage.signalStrength);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 6, networkInfoMessage.operatorName);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 5, networkInfoMessage.mcc);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 4, networkInfoMessage.isRoaming);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 3, networkInfoMessage.lac);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 2, networkInfoMessage.hasVoice);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 1, networkInfoMessage.cellId);
    }
}
