/*
 * Converts a message of seven optional booleans on tags 1 through 7 between its protobuf wire form
 * and SevenFlagMessage objects, through Wire's ProtoAdapter hooks. decode fills each flag from its
 * tag and keeps every other tag as unknown field bytes. The two encode methods and encodedSize
 * then write or count those bytes alongside the flags. encodedSize has to agree byte for byte with
 * what encode writes, because a parent message's length prefix is taken from it. Each method casts
 * its argument to SevenFlagMessage, so any other type fails with a ClassCastException.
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

public final class ConsentGatingServiceTogglesAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        // beginMessage returns a token that endMessageAndGetUnknownFields needs later to close
        // this message and collect the fields it skipped.
        long beginMessage = reader.beginMessage();
        // Each flag starts null, so a tag missing from the input stays null in the result rather
        // than becoming false.
        Boolean bool = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        Boolean bool4 = null;
        Boolean bool5 = null;
        Boolean bool6 = null;
        Boolean bool7 = null;
        while (true) {
            int nextTag = reader.nextTag();
            // A tag of -1 marks the end of this message, and only then is the object built.
            if (nextTag == -1) {
                return new SevenFlagMessage(bool, bool2, bool3, bool4, bool5, bool6, bool7, reader.endMessageAndGetUnknownFields(beginMessage));
            }
            // A tag that appears twice overwrites the earlier value, so the last one read wins.
            if (nextTag == 1) {
                bool = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 2) {
                bool2 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 3) {
                bool3 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 4) {
                bool4 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 5) {
                bool5 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 6) {
                bool6 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 7) {
                bool7 = ProtoAdapter.BOOL.decode(reader);
            } else {
                // Unrecognised tags are buffered rather than dropped and come back as the built
                // message's unknownFields.
                reader.readUnknownField(nextTag);
            }
        }
    }

    public ConsentGatingServiceTogglesAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Passes the type URL and proto path that identify the message, with null as the identity
        // value.
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.ConsentGatingConfig.ServiceToggles", syntax, (Object) null, "config/service/v1/service.proto");
    }

    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        SevenFlagMessage sevenFlagMessage = (SevenFlagMessage) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        // encodeWithTag writes nothing for a null flag, so unset flags add no bytes.
        protoAdapter.encodeWithTag(writer, 1, sevenFlagMessage.flag1);
        protoAdapter.encodeWithTag(writer, 2, sevenFlagMessage.flag2);
        protoAdapter.encodeWithTag(writer, 3, sevenFlagMessage.flag3);
        protoAdapter.encodeWithTag(writer, 4, sevenFlagMessage.flag4);
        protoAdapter.encodeWithTag(writer, 5, sevenFlagMessage.flag5);
        protoAdapter.encodeWithTag(writer, 6, sevenFlagMessage.flag6);
        protoAdapter.encodeWithTag(writer, 7, sevenFlagMessage.flag7);
        // Unknown fields follow the known tags, in the order they were read.
        writer.writeBytes(sevenFlagMessage.unknownFields());
    }

    public final int encodedSize(Object obj) {
        SevenFlagMessage sevenFlagMessage = (SevenFlagMessage) obj;
        int size = sevenFlagMessage.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        // A set flag costs two bytes: one for the key of a tag from 1 to 7 and one for the boolean
        // varint. For example, with flag1 and flag3 set and 4 unknown bytes, the total is 2 + 2 +
        // 4 = 8.
        return protoAdapter.encodedSizeWithTag(7, sevenFlagMessage.flag7) + protoAdapter.encodedSizeWithTag(6, sevenFlagMessage.flag6) + protoAdapter.encodedSizeWithTag(5, sevenFlagMessage.flag5) + protoAdapter.encodedSizeWithTag(4, sevenFlagMessage.flag4) + protoAdapter.encodedSizeWithTag(3, sevenFlagMessage.flag3) + protoAdapter.encodedSizeWithTag(2, sevenFlagMessage.flag2) + protoAdapter.encodedSizeWithTag(1, sevenFlagMessage.flag1) + size;
    }

    public final Object redact(Object obj) {
        SevenFlagMessage sevenFlagMessage = (SevenFlagMessage) obj;
        // Keeps all flags and drops the unknown fields
        return new SevenFlagMessage(sevenFlagMessage.flag1, sevenFlagMessage.flag2, sevenFlagMessage.flag3, sevenFlagMessage.flag4, sevenFlagMessage.flag5, sevenFlagMessage.flag6, sevenFlagMessage.flag7, ByteString.EMPTY);
    }

    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        SevenFlagMessage sevenFlagMessage = (SevenFlagMessage) obj;
        // The reverse writer prepends, so writing the unknown fields first and the tags from 7
        // down to 1 gives the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(sevenFlagMessage.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(reverseProtoWriter, 7, sevenFlagMessage.flag7);
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, sevenFlagMessage.flag6);
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, sevenFlagMessage.flag5);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, sevenFlagMessage.flag4);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, sevenFlagMessage.flag3);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, sevenFlagMessage.flag2);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, sevenFlagMessage.flag1);
    }
}
