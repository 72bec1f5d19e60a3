/*
 * Converts an ad-request extension message of four string fields, tags 1 to 4, to and from
 * QuadStringMessage through Wire's ProtoAdapter. Only tag 3, bid_token, is required on decode; the
 * other three may be absent and stay null. The forward and reverse encoders and encodedSize walk
 * text1 to text4 with the unknown fields, and redact keeps the strings while dropping those
 * unknown bytes.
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

public final class VungleRequestAdExtAdapter
  extends ProtoAdapter
{
  public VungleRequestAdExtAdapter(FieldEncoding paramFieldEncoding, KClass<QuadStringMessage> paramKClass, Syntax paramSyntax)
  {
    super(paramFieldEncoding, paramKClass, "type.googleapis.com/ext.adapter.vungle.v1.VungleRequestAdExt", paramSyntax, null, "ext/adapter/vungle/v1/ext.proto");
  }
  
  public final Object decode(ProtoReader paramProtoReader)
    throws IOException
  {
    long l = paramProtoReader.beginMessage();
    // The locals do not follow tag order: tag 1 lands in localObject2, tag 2 in localObject3, tag
    // 3 in localObject4 and tag 4 in localObject1, and the constructor call below puts them back
    // in order as text1 to text4.
    Object localObject1 = null;
    Object localObject2 = null;
    Object localObject3 = localObject2;
    Object localObject4 = localObject3;
    for (;;)
    {
      int i = paramProtoReader.nextTag();
      if (i == -1) {
        break;
      }
      switch (i)
      {
      // Unrecognised tags are kept by the reader and returned with the message's unknown fields
      // after the loop.
      default: 
        paramProtoReader.readUnknownField(i);
        break;
      case 4: 
        localObject1 = ProtoAdapter.STRING.decode(paramProtoReader);
        break;
      case 3: 
        localObject4 = ProtoAdapter.STRING.decode(paramProtoReader);
        break;
      case 2: 
        localObject3 = ProtoAdapter.STRING.decode(paramProtoReader);
        break;
      case 1: 
        localObject2 = ProtoAdapter.STRING.decode(paramProtoReader);
      }
    }
    ByteString localByteString = paramProtoReader.endMessageAndGetUnknownFields(l);
    // The check runs after the loop so bid_token may appear anywhere in the input; a message
    // missing it throws, while absent tags 1, 2 and 4 are accepted.
    if (localObject4 == null) {
      throw Internal.missingRequiredFields(localObject4, "bid_token");
    }
    return new QuadStringMessage((String)localObject2, (String)localObject3, (String)localObject4, (String)localObject1, localByteString);
  }
  
  public final void encode(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    QuadStringMessage paramQuadStringMessage = (QuadStringMessage)paramObject;
    ProtoAdapter localProtoAdapter = ProtoAdapter.STRING;
    localProtoAdapter.encodeWithTag(paramProtoWriter, 1, paramQuadStringMessage.text1);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 2, paramQuadStringMessage.text2);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 3, paramQuadStringMessage.text3);
    localProtoAdapter.encodeWithTag(paramProtoWriter, 4, paramQuadStringMessage.text4);
    paramProtoWriter.writeBytes(paramQuadStringMessage.unknownFields());
  }
  
  public final void encode(ReverseProtoWriter paramReverseProtoWriter, Object paramObject)
    throws IOException
  {
    QuadStringMessage paramQuadStringMessage = (QuadStringMessage)paramObject;
    // The reverse writer prepends, so unknown bytes go first and tags run from 4 down to 1, giving
    // the forward writer's byte layout.
    paramReverseProtoWriter.writeBytes(paramQuadStringMessage.unknownFields());
    ProtoAdapter localProtoAdapter = ProtoAdapter.STRING;
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 4, paramQuadStringMessage.text4);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 3, paramQuadStringMessage.text3);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 2, paramQuadStringMessage.text2);
    localProtoAdapter.encodeWithTag(paramReverseProtoWriter, 1, paramQuadStringMessage.text1);
  }
  
  public final int encodedSize(Object paramObject)
  {
    QuadStringMessage paramQuadStringMessage = (QuadStringMessage)paramObject;
    // For example text3 "ab" with no other fields and no unknown bytes costs 4 bytes: one key
    // byte, one length byte and two characters.
    int i = paramQuadStringMessage.unknownFields().size();
    ProtoAdapter localProtoAdapter = ProtoAdapter.STRING;
    int j = localProtoAdapter.encodedSizeWithTag(1, paramQuadStringMessage.text1);
    int k = localProtoAdapter.encodedSizeWithTag(2, paramQuadStringMessage.text2);
    int m = localProtoAdapter.encodedSizeWithTag(3, paramQuadStringMessage.text3);
    return i + j + k + m + localProtoAdapter.encodedSizeWithTag(4, paramQuadStringMessage.text4);
  }
  
  public final Object redact(Object paramObject)
  {
    QuadStringMessage paramQuadStringMessage = (QuadStringMessage)paramObject;
    // Redaction copies all four strings, including bid_token, and only clears the unknown fields.
    ByteString localByteString = ByteString.EMPTY;
    String str1 = paramQuadStringMessage.text1;
    String str2 = paramQuadStringMessage.text2;
    String str3 = paramQuadStringMessage.text3;
    String str4 = paramQuadStringMessage.text4;
    return new QuadStringMessage(str1, str2, str3, str4, localByteString);
  }
}
