/*
 * Wire protobuf adapter that converts SentryLogsConfig to and from the
 * config.service.v1.SentryLogsConfig wire format. Tag 1 is a repeated ServerLogLevel enum, tag 2
 * repeated strings, tag 3 a LogTagsFilter message and tag 4 a LogMessagesRuleProto message.
 * Decode, both encoders and encodedSize must agree on this mapping. Fields with any other tag
 * survive a decode–encode round trip as unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class SentryLogsConfigAdapter
  extends ProtoAdapter
{
  public SentryLogsConfigAdapter(FieldEncoding paramFieldEncoding, KClass<SentryLogsConfig> paramKClass, Syntax paramSyntax)
  {
    // The type URL and source proto path are passed to the base adapter as this message's
    // identity.
    super(paramFieldEncoding, paramKClass, "type.googleapis.com/config.service.v1.SentryLogsConfig", paramSyntax, null, "config/service/v1/service.proto");
  }
  
  public final Object decode(ProtoReader paramProtoReader)
    throws IOException
  {
    // Tags 1 and 2 accumulate into these lists across every occurrence, so values spread over
    // several entries are all kept.
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    long l = paramProtoReader.beginMessage();
    // The singular message fields start as null; if a tag repeats, the last one decoded replaces
    // the earlier one.
    Object localObject1 = null;
    Object localObject2 = null;
    for (;;)
    {
      int i = paramProtoReader.nextTag();
      if (i == -1) {
        break;
      }
      switch (i)
      {
      default: 
        paramProtoReader.readUnknownField(i);
        break;
      case 1: 
        try
        {
          // tryDecode adds a recognised level to the list; an unrecognised number throws instead.
          ServerLogLevel.ADAPTER.tryDecode(paramProtoReader, localArrayList1);
        }
        catch (ProtoAdapter.EnumConstantNotFoundException localEnumConstantNotFoundException)
        {
          int j = localEnumConstantNotFoundException.value;
          // An unrecognised number is kept as a varint unknown field under tag 1, so re-encoding
          // writes it again; for example, a level 99 that this enum lacks is not lost.
          paramProtoReader.addUnknownField(i, FieldEncoding.VARINT, Long.valueOf(j));
        }
        break;
      case 2: 
        localArrayList2.add(ProtoAdapter.STRING.decode(paramProtoReader));
        break;
      case 4: 
        localObject1 = LogMessagesRuleProto.ADAPTER.decode(paramProtoReader);
        break;
      case 3: 
        localObject2 = LogTagsFilter.ADAPTER.decode(paramProtoReader);
      }
    }
    // localObject2 holds tag 3 and localObject1 holds tag 4, matching the constructor's third and
    // fourth parameters; unknown fields gathered since beginMessage go last.
    return new SentryLogsConfig(localArrayList1, localArrayList2, (LogTagsFilter)localObject2, (LogMessagesRuleProto)localObject1, paramProtoReader.endMessageAndGetUnknownFields(l));
  }
  
  public final void encode(ProtoWriter paramProtoWriter, Object paramObject)
    throws IOException
  {
    SentryLogsConfig paramLogConfig2 = (SentryLogsConfig)paramObject;
    // Fields are written in ascending tag order, then the raw unknown-field bytes.
    ServerLogLevel.ADAPTER.asRepeated().encodeWithTag(paramProtoWriter, 1, paramLogConfig2.enabledLogLevels);
    ProtoAdapter.STRING.asRepeated().encodeWithTag(paramProtoWriter, 2, paramLogConfig2.disabledLogTags);
    LogTagsFilter.ADAPTER.encodeWithTag(paramProtoWriter, 3, paramLogConfig2.logLevelFilter);
    LogMessagesRuleProto.ADAPTER.encodeWithTag(paramProtoWriter, 4, paramLogConfig2.tagFilter);
    paramProtoWriter.writeBytes(paramLogConfig2.unknownFields());
  }
  
  public final void encode(ReverseProtoWriter paramReverseProtoWriter, Object paramObject)
    throws IOException
  {
    SentryLogsConfig paramLogConfig2 = (SentryLogsConfig)paramObject;
    // The reverse writer builds output back to front, so this order is the opposite of the forward
    // encoder: unknown bytes first and tag 1 last, giving the same byte layout.
    paramReverseProtoWriter.writeBytes(paramLogConfig2.unknownFields());
    LogMessagesRuleProto.ADAPTER.encodeWithTag(paramReverseProtoWriter, 4, paramLogConfig2.tagFilter);
    LogTagsFilter.ADAPTER.encodeWithTag(paramReverseProtoWriter, 3, paramLogConfig2.logLevelFilter);
    ProtoAdapter.STRING.asRepeated().encodeWithTag(paramReverseProtoWriter, 2, paramLogConfig2.disabledLogTags);
    ServerLogLevel.ADAPTER.asRepeated().encodeWithTag(paramReverseProtoWriter, 1, paramLogConfig2.enabledLogLevels);
  }
  
  public final int encodedSize(Object paramObject)
  {
    SentryLogsConfig paramLogConfig2 = (SentryLogsConfig)paramObject;
    // The unknown-field byte count plus each field's tagged size, matching what both encoders
    // write.
    int i = paramLogConfig2.unknownFields().size();
    int j = ServerLogLevel.ADAPTER.asRepeated().encodedSizeWithTag(1, paramLogConfig2.enabledLogLevels) + i;
    int k = ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, paramLogConfig2.disabledLogTags);
    int m = LogTagsFilter.ADAPTER.encodedSizeWithTag(3, paramLogConfig2.logLevelFilter);
    return j + k + m + LogMessagesRuleProto.ADAPTER.encodedSizeWithTag(4, paramLogConfig2.tagFilter);
  }
  
  public final Object redact(Object paramObject)
  {
    SentryLogsConfig paramLogConfig2 = (SentryLogsConfig)paramObject;
    // Nested messages are redacted through their own adapters, and null stays null.
    Object localObject1 = paramLogConfig2.logLevelFilter;
    if (localObject1 != null) {
      localObject1 = LogTagsFilter.ADAPTER.redact((LogTagsFilter)localObject1);
    } else {
      localObject1 = null;
    }
    Object localObject2 = paramLogConfig2.tagFilter;
    if (localObject2 != null) {
      localObject2 = LogMessagesRuleProto.ADAPTER.redact((LogMessagesRuleProto)localObject2);
    } else {
      localObject2 = null;
    }
    // Redaction drops unknown fields, while both lists are carried over as they are.
    ByteString localByteString = ByteString.EMPTY;
    List localList1 = paramLogConfig2.enabledLogLevels;
    List localList2 = paramLogConfig2.disabledLogTags;
    return new SentryLogsConfig(localList1, localList2, (LogTagsFilter)localObject1, (LogMessagesRuleProto)localObject2, localByteString);
  }
}
