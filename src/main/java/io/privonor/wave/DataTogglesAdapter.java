/*
 * Reads and writes a protobuf message of eight optional boolean fields, tags 1 through 8, as
 * EightFlagMessage objects through Wire's ProtoAdapter contract. decode fills one nullable slot
 * per tag and keeps unrecognised tags as raw unknown-field bytes. Both encode methods and
 * encodedSize walk the same eight fields plus those bytes, so all three must stay in step when a
 * field is added. redact copies the flags but drops the unknown fields.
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

public final class DataTogglesAdapter
  extends ProtoAdapter
{
  public DataTogglesAdapter(FieldEncoding paramFieldEncoding, KClass<EightFlagMessage> paramKClass, Syntax paramSyntax)
  {
    // The type URL and source proto path name the message for Wire; the field encoding and Syntax
    // come from the caller.
    super(paramFieldEncoding, paramKClass, "type.googleapis.com/config.service.v1.ConsentGatingConfig.DataToggles", paramSyntax, null, "config/service/v1/service.proto");
  }
  
  public final Object decode(ProtoReader paramProtoReader)
    throws IOException
  {
    // beginMessage returns a token that endMessageAndGetUnknownFields needs later to close this
    // message and collect the skipped bytes.
    long l = paramProtoReader.beginMessage();
    // Each flag starts null, so an absent tag stays null in the result rather than becoming false.
    Object localObject1 = null;
    Object localObject2 = null;
    Object localObject3 = null;
    Object localObject4 = null;
    Object localObject5 = null;
    Object localObject6 = null;
    Object localObject7 = null;
    Object localObject8 = null;
    for (;;)
    {
      // nextTag returns -1 once the message's bytes are used up, which ends the loop; a repeated
      // tag overwrites the earlier value, so the last one wins.
      int i = paramProtoReader.nextTag();
      if (i == -1) {
        break;
      }
      switch (i)
      {
      case 1: 
        localObject1 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 2: 
        localObject2 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 3: 
        localObject3 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 4: 
        localObject4 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 5: 
        localObject5 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 6: 
        localObject6 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 7: 
        localObject7 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      case 8: 
        localObject8 = ProtoAdapter.BOOL.decode(paramProtoReader);
        break;
      // Unrecognised tags are buffered by the reader and come back from
      // endMessageAndGetUnknownFields below.
      default: 
        paramProtoReader.readUnknownField(i);
      }
    }
    ByteString localByteString = paramProtoReader.endMessageAndGetUnknownFields(l);
    return new EightFlagMessage((Boolean)localObject1, (Boolean)localObject2, (Boolean)localObject3, (Boolean)localObject4, (Boolean)localObject5, (Boolean)localObject6, (Boolean)localObject7, (Boolean)localObject8, localByteString);
  }
  
  public final void encode(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    EightFlagMessage paramEightFlagMessage = (EightFlagMessage)paramObject;
    // Wire's encodeWithTag writes nothing for a null value, so unset flags add no bytes.
    ProtoAdapter localProtoAdapter = ProtoAdapter.BOOL;
    localProtoAdapter.encodeWithTag(paramProtoWriter, 1, paramEightFlagMessage.flag1);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 2, paramEightFlagMessage.flag2);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 3, paramEightFlagMessage.flag3);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 4, paramEightFlagMessage.flag4);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 5, paramEightFlagMessage.flag5);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 6, paramEightFlagMessage.flag6);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 7, paramEightFlagMessage.flag7);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 8, paramEightFlagMessage.flag8);
    // Unknown fields go after the known ones, mirroring the reverse writer below.
    paramProtoWriter.writeBytes(paramEightFlagMessage.unknownFields());
  }
  
  public final void encode(ReverseProtoWriter paramReverseProtoWriter, Object paramObject)
    throws IOException
  {
    EightFlagMessage paramEightFlagMessage = (EightFlagMessage)paramObject;
    // The reverse writer builds output from the end backwards, so unknown fields come first and
    // tags descend from 8 to 1 to give the same byte order as the forward encode.
    paramReverseProtoWriter.writeBytes(paramEightFlagMessage.unknownFields());
    ProtoAdapter localProtoAdapter = ProtoAdapter.BOOL;
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 8, paramEightFlagMessage.flag8);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 7, paramEightFlagMessage.flag7);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 6, paramEightFlagMessage.flag6);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 5, paramEightFlagMessage.flag5);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 4, paramEightFlagMessage.flag4);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 3, paramEightFlagMessage.flag3);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 2, paramEightFlagMessage.flag2);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 1, paramEightFlagMessage.flag1);
  }
  
  public final int encodedSize(Object paramObject)
  {
    EightFlagMessage paramEightFlagMessage = (EightFlagMessage)paramObject;
    // Sums each part's size; for example a message with only flag1 set to true costs 2 bytes, one
    // for the key (tag 1, varint type) and one for the value, plus any unknown bytes.
    int i = paramEightFlagMessage.unknownFields().size();
    ProtoAdapter localProtoAdapter = ProtoAdapter.BOOL;
    int j = localProtoAdapter.encodedSizeWithTag(1, paramEightFlagMessage.flag1);
    int k = localProtoAdapter.encodedSizeWithTag(2, paramEightFlagMessage.flag2);
    int m = localProtoAdapter.encodedSizeWithTag(3, paramEightFlagMessage.flag3);
    int n = localProtoAdapter.encodedSizeWithTag(4, paramEightFlagMessage.flag4);
    int i1 = localProtoAdapter.encodedSizeWithTag(5, paramEightFlagMessage.flag5);
    int i2 = localProtoAdapter.encodedSizeWithTag(6, paramEightFlagMessage.flag6);
    int i3 = localProtoAdapter.encodedSizeWithTag(7, paramEightFlagMessage.flag7);
    return i + j + k + m + n + i1 + i2 + i3 + localProtoAdapter.encodedSizeWithTag(8, paramEightFlagMessage.flag8);
  }
  
  public final Object redact(Object paramObject)
  {
    EightFlagMessage paramEightFlagMessage = (EightFlagMessage)paramObject;
    // Redaction keeps all eight flags but replaces the unknown fields with an empty ByteString.
    ByteString localByteString = ByteString.EMPTY;
    Boolean localBoolean1 = paramEightFlagMessage.flag1;
    Boolean localBoolean2 = paramEightFlagMessage.flag2;
    Boolean localBoolean3 = paramEightFlagMessage.flag3;
    Boolean localBoolean4 = paramEightFlagMessage.flag4;
    Boolean localBoolean5 = paramEightFlagMessage.flag5;
    Boolean localBoolean6 = paramEightFlagMessage.flag6;
    Boolean localBoolean7 = paramEightFlagMessage.flag7;
    Boolean localBoolean8 = paramEightFlagMessage.flag8;
    return new EightFlagMessage(localBoolean1, localBoolean2, localBoolean3, localBoolean4, localBoolean5, localBoolean6, localBoolean7, localBoolean8, localByteString);
  }
}
