/*
 * Converts a two-string protobuf message, placement_id at tag 1 and unit_id at tag 2, to and from
 * StringPairMessage through Wire's ProtoAdapter. decode requires both fields and fails if either
 * is absent. The two encode methods and encodedSize cover text1, text2 and the preserved unknown
 * fields in the same tag order, and redact drops only the unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class MintegralParamsAdapter
  extends ProtoAdapter
{
  public MintegralParamsAdapter(FieldEncoding paramFieldEncoding, KClass<StringPairMessage> paramKClass, Syntax paramSyntax)
  {
    super(paramFieldEncoding, paramKClass, "type.googleapis.com/ssp.service.v1.RequestAdResponse.MintegralParams", paramSyntax, null, "ssp/service/v1/service.proto");
  }
  
  public final Object decode(ProtoReader paramProtoReader)
    throws IOException
  {
    long l = paramProtoReader.beginMessage();
    // Both strings start null so the required-field checks after the loop can tell an absent tag
    // from an empty string.
    Object localObject1 = null;
    Object localObject2 = localObject1;
    for (;;)
    {
      int i = paramProtoReader.nextTag();
      if (i == -1) {
        break;
      }
      // Tag 1 fills placement_id and tag 2 unit_id; any other tag is kept as an unknown field, and
      // a repeated tag overwrites the earlier value.
      if (i != 1)
      {
        if (i != 2) {
          paramProtoReader.readUnknownField(i);
        } else {
          localObject2 = ProtoAdapter.STRING.decode(paramProtoReader);
        }
      }
      else {
        localObject1 = ProtoAdapter.STRING.decode(paramProtoReader);
      }
    }
    ByteString localByteString = paramProtoReader.endMessageAndGetUnknownFields(l);
    // Checked only after the whole message is read, so field order in the input does not matter; a
    // message lacking placement_id throws from Internal.missingRequiredFields before unit_id is
    // even checked.
    if (localObject1 == null) {
      throw Internal.missingRequiredFields(localObject1, "placement_id");
    }
    if (localObject2 == null) {
      throw Internal.missingRequiredFields(localObject2, "unit_id");
    }
    return new StringPairMessage((String)localObject1, (String)localObject2, localByteString);
  }
  
  public final void encode(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    StringPairMessage paramStringPairMessage = (StringPairMessage)paramObject;
    ProtoAdapter localProtoAdapter = ProtoAdapter.STRING;
    localProtoAdapter.encodeWithTag(paramProtoWriter, 1, paramStringPairMessage.text1);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 2, paramStringPairMessage.text2);
    paramProtoWriter.writeBytes(paramStringPairMessage.unknownFields());
  }
  
  public final void encode(ReverseProtoWriter paramReverseProtoWriter, Object paramObject)
    throws IOException
  {
    StringPairMessage paramStringPairMessage = (StringPairMessage)paramObject;
    // Unknown bytes are written first and tags in descending order because the reverse writer
    // prepends, giving the same layout as the forward encode.
    paramReverseProtoWriter.writeBytes(paramStringPairMessage.unknownFields());
    ProtoAdapter localProtoAdapter = ProtoAdapter.STRING;
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 2, paramStringPairMessage.text2);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 1, paramStringPairMessage.text1);
  }
  
  public final int encodedSize(Object paramObject)
  {
    StringPairMessage paramStringPairMessage = (StringPairMessage)paramObject;
    int i = paramStringPairMessage.unknownFields().size();
    ProtoAdapter localProtoAdapter = ProtoAdapter.STRING;
    return i + localProtoAdapter.encodedSizeWithTag(1, paramStringPairMessage.text1) + localProtoAdapter.encodedSizeWithTag(2, paramStringPairMessage.text2);
  }
  
  public final Object redact(Object paramObject)
  {
    StringPairMessage paramStringPairMessage = (StringPairMessage)paramObject;
    ByteString localByteString = ByteString.EMPTY;
    String str1 = paramStringPairMessage.text1;
    String str2 = paramStringPairMessage.text2;
    return new StringPairMessage(str1, str2, localByteString);
  }
}
