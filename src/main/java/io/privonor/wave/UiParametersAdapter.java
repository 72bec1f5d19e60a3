/*
 * Wire adapter that converts PrivonorExt.UIParameters messages to and from DeviceInfo: three
 * optional strings, one optional boolean and any unknown fields. Decode keeps the last value seen
 * for each tag and records every other tag as an unknown field. The forward encode, the reverse
 * encode and encodedSize each use the same tag numbers and types. If one of them changes, the
 * others must change with it, or encoded bytes and reported sizes will disagree.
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

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for PrivonorExt.UIParameters. Tags 1 to 4 map to app, sspIn, sessionInterval and
 * customUa on DeviceInfo.
 */
public final class UiParametersAdapter extends ProtoAdapter {

    public UiParametersAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt.UIParameters", syntax, null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
        // loop, or the reader cannot close this message.
        long token = reader.beginMessage();
        String stringValue = null;
        Boolean boolValue = null;
        String stringValue2 = null;
        String stringValue3 = null;
        while (true) {
            int tag = reader.nextTag();
            // Breaking here instead of returning moves the close step after the loop; it runs only
            // once every tag has been consumed.
            if (tag == -1) {
                break;
            }
            // Tags 1 and 3 are both strings and must stay mapped to the matching constructor
            // positions, because swapping them would silently exchange the two values.
            if (tag == 1) {
                stringValue = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 2) {
                boolValue = ProtoAdapter.BOOL.decode(reader);
            } else if (tag == 3) {
                stringValue2 = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 4) {
                reader.readUnknownField(tag);
            } else {
                stringValue3 = ProtoAdapter.STRING.decode(reader);
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        // The constructor order of the arguments is string, boolean, string, string, then the
        // unknown bytes.
        return new DeviceInfo(stringValue, boolValue, stringValue2, stringValue3, unknownFields);
    }

    @Override
    public final void encode(ProtoWriter writer, Object model) throws IOException {
        DeviceInfo value = (DeviceInfo) model;
        ProtoAdapter<String> adapter = ProtoAdapter.STRING;
        adapter.encodeWithTag(writer, 1, value.app);
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.sspIn);
        adapter.encodeWithTag(writer, 3, value.sessionInterval);
        adapter.encodeWithTag(writer, 4, value.customUa);
        // The unknown bytes are written after the known fields, so a decode then encode round trip
        // keeps fields this adapter does not model.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final int encodedSize(Object model) {
        DeviceInfo value = (DeviceInfo) model;
        int unknownFieldsSize = value.unknownFields().size();
        ProtoAdapter<String> adapter = ProtoAdapter.STRING;
        // The size is the sum of the present fields plus the unknown bytes. For example, app "ab"
        // costs 1 tag byte, 1 length byte and 2 data bytes (4 in total), and sspIn true costs 2
        // more.
        return adapter.encodedSizeWithTag(4, value.customUa) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.sspIn) + adapter.encodedSizeWithTag(1, value.app) + unknownFieldsSize + adapter.encodedSizeWithTag(3, value.sessionInterval);
    }

    @Override
    public final Object redact(Object model) {
        DeviceInfo value = (DeviceInfo) model;
        // All four fields are kept and only the unknown bytes are cleared.
        return new DeviceInfo(value.app, value.sspIn, value.sessionInterval, value.customUa, ByteString.EMPTY);
    }

    /**
     * The reverse writer fills from the back, so writing unknown fields first and the tags in
     * order 4, 3, 2, 1 gives the forward layout.
     */
    @Override
    public final void encode(ReverseProtoWriter writer, Object model) throws IOException {
        DeviceInfo value = (DeviceInfo) model;
        writer.writeBytes(value.unknownFields());
        ProtoAdapter<String> adapter = ProtoAdapter.STRING;
        adapter.encodeWithTag(writer, 4, value.customUa);
        adapter.encodeWithTag(writer, 3, value.sessionInterval);
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.sspIn);
        adapter.encodeWithTag(writer, 1, value.app);
    }
}
