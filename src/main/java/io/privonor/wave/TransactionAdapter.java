/*
 * Sizes, encodes, decodes and redacts AdRequest messages in the protobuf wire format through the
 * Wire runtime, binding each AdRequest field to a fixed tag from 1 to 26. The size method and both
 * encode methods must use the same tag and adapter for each field, or the size computed up front
 * will not match the bytes written. Decode accepts tags in any order into locals and builds the
 * message once the message ends, keeping unrecognised tags and unknown enum numbers as
 * unknown-field bytes. Redact copies a message, redacting its nested offers and clearing unknown
 * fields.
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
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class TransactionAdapter extends ProtoAdapter<AdRequest> {
  /**
   * Registers the message's type URL and .proto source path with the base adapter and passes null
   * as the identity value.
   */
  public TransactionAdapter(FieldEncoding fieldEncoding, KClass<AdRequest> kClass, Syntax syntax) {
    super(fieldEncoding, kClass, "type.googleapis.com/shared.external_events.transaction.v1.Transaction", syntax, (AdRequest) null, "shared/external_events/transaction/v1/transaction.proto");
  }

  @Override
  public final int encodedSize(AdRequest transaction) {
    return transaction.unknownFields().size()
            + TransactionType.ADAPTER.encodedSizeWithTag(1, transaction.type)
            + TransactionStatus.ADAPTER.encodedSizeWithTag(2, transaction.status)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, transaction.ad_id)
            + ProtoAdapter.INT32.encodedSizeWithTag(4, transaction.size_code)
            + ProtoAdapter.INT64.encodedSizeWithTag(5, transaction.timestamp)
            + ProtoAdapter.INT64.encodedSizeWithTag(6, transaction.start_time)
            + ProtoAdapter.INT64.encodedSizeWithTag(7, transaction.end_time)
            + ProtoAdapter.STRING.encodedSizeWithTag(8, transaction.bundle_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(9, transaction.app_version)
            + ProtoAdapter.STRING.encodedSizeWithTag(10, transaction.os_version)
            + ProtoAdapter.STRING.encodedSizeWithTag(11, transaction.locale)
            + ProtoAdapter.STRING.encodedSizeWithTag(12, transaction.country_code)
            + ProtoAdapter.STRING.encodedSizeWithTag(13, transaction.carrier)
            + ProtoAdapter.STRING.encodedSizeWithTag(14, transaction.device_model)
            + ProtoAdapter.INT64.encodedSizeWithTag(15, transaction.file_size)
            + ProtoAdapter.INT32.encodedSizeWithTag(16, transaction.duration)
            + ProtoAdapter.BYTES.encodedSizeWithTag(17, transaction.payload)
            + ProtoAdapter.STRING.encodedSizeWithTag(18, transaction.title)
            + ProtoAdapter.STRING.encodedSizeWithTag(19, transaction.description)
            + TransactionCategory.ADAPTER.encodedSizeWithTag(20, transaction.category)
            + ProtoAdapter.BOOL.encodedSizeWithTag(21, transaction.is_test)
            + ProtoAdapter.BOOL.encodedSizeWithTag(22, transaction.is_opt_out)
            + ProtoAdapter.STRING.encodedSizeWithTag(23, transaction.token)
            + ProtoAdapter.BOOL.encodedSizeWithTag(24, transaction.is_skippable)
            + ProtoAdapter.STRING.encodedSizeWithTag(25, transaction.source)
            + LocalizedOffer.ADAPTER.asRepeated().encodedSizeWithTag(26, (List) transaction.products);
  }

  @Override
  public final void encode(ProtoWriter protoWriter, AdRequest transaction) throws IOException {
    // encodeWithTag writes nothing for a null value, so an unset optional field simply does not
    // appear on the wire.
    TransactionType.ADAPTER.encodeWithTag(protoWriter, 1, transaction.type);
    TransactionStatus.ADAPTER.encodeWithTag(protoWriter, 2, transaction.status);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, transaction.ad_id);
    ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, transaction.size_code);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, transaction.timestamp);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, transaction.start_time);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, transaction.end_time);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, transaction.bundle_id);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, transaction.app_version);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, transaction.os_version);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, transaction.locale);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, transaction.country_code);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, transaction.carrier);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, transaction.device_model);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 15, transaction.file_size);
    ProtoAdapter.INT32.encodeWithTag(protoWriter, 16, transaction.duration);
    ProtoAdapter.BYTES.encodeWithTag(protoWriter, 17, transaction.payload);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, transaction.title);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 19, transaction.description);
    TransactionCategory.ADAPTER.encodeWithTag(protoWriter, 20, transaction.category);
    ProtoAdapter.BOOL.encodeWithTag(protoWriter, 21, transaction.is_test);
    ProtoAdapter.BOOL.encodeWithTag(protoWriter, 22, transaction.is_opt_out);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 23, transaction.token);
    ProtoAdapter.BOOL.encodeWithTag(protoWriter, 24, transaction.is_skippable);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, transaction.source);
    // asRepeated emits one tag-26 record per list element in list order; an empty list writes
    // nothing.
    LocalizedOffer.ADAPTER.asRepeated().encodeWithTag(protoWriter, 26, (List) transaction.products);
    protoWriter.writeBytes(transaction.unknownFields());
  }

  @Override
  public final void encode(ReverseProtoWriter reverseProtoWriter, AdRequest transaction) throws IOException {
    reverseProtoWriter.writeBytes(transaction.unknownFields());
    LocalizedOffer.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 26, (List) transaction.products);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 25, transaction.source);
    ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 24, transaction.is_skippable);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 23, transaction.token);
    ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 22, transaction.is_opt_out);
    ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 21, transaction.is_test);
    TransactionCategory.ADAPTER.encodeWithTag(reverseProtoWriter, 20, transaction.category);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 19, transaction.description);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 18, transaction.title);
    ProtoAdapter.BYTES.encodeWithTag(reverseProtoWriter, 17, transaction.payload);
    ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 16, transaction.duration);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 15, transaction.file_size);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 14, transaction.device_model);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 13, transaction.carrier);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 12, transaction.country_code);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 11, transaction.locale);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 10, transaction.os_version);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 9, transaction.app_version);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 8, transaction.bundle_id);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 7, transaction.end_time);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 6, transaction.start_time);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 5, transaction.timestamp);
    ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 4, transaction.size_code);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, transaction.ad_id);
    TransactionStatus.ADAPTER.encodeWithTag(reverseProtoWriter, 2, transaction.status);
    TransactionType.ADAPTER.encodeWithTag(reverseProtoWriter, 1, transaction.type);
  }

  @Override
  public final AdRequest decode(ProtoReader protoReader) throws IOException {
    TransactionType transactionType = null;
    TransactionStatus transactionStatus = null;
    String externalId = null;
    Integer code = null;
    Long amount = null;
    Long createdAt = null;
    Long updatedAt = null;
    String currency = null;
    String description = null;
    String merchantName = null;
    String merchantId = null;
    String customerId = null;
    String orderId = null;
    String paymentMethod = null;
    Long fee = null;
    Integer quantity = null;
    ByteString byteString = null;
    String receiptUrl = null;
    String note = null;
    TransactionCategory transactionCategory = null;
    Boolean isPending = null;
    Boolean conversionConsumption = null;
    String locale = null;
    Boolean isTest = null;
    String source = null;
    // Gathers every tag-26 occurrence in arrival order; the list is never null, only empty when no
    // offers arrive.
    ArrayList arrayList = new ArrayList();
    // The token from beginMessage is handed back to endMessageAndGetUnknownFields so the reader
    // closes this nesting level and returns the unknown fields gathered inside it.
    long beginMessage = protoReader.beginMessage();
    while (true) {
      int nextTag = protoReader.nextTag();
      // nextTag returns -1 at the end of the current message, the loop's only exit.
      if (nextTag != -1) {
        switch (nextTag) {
          case 1:
            try {
              transactionType = TransactionType.ADAPTER.decode(protoReader);
              break;
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
              break;
            }
          case 2:
            try {
              transactionStatus = TransactionStatus.ADAPTER.decode(protoReader);
              break;
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same unknown-enum handling as tag 1, for the status enum.
              protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
              break;
            }
          case 3:
            externalId = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 4:
            code = ProtoAdapter.INT32.decode(protoReader);
            break;
          case 5:
            amount = ProtoAdapter.INT64.decode(protoReader);
            break;
          case 6:
            createdAt = ProtoAdapter.INT64.decode(protoReader);
            break;
          case 7:
            updatedAt = ProtoAdapter.INT64.decode(protoReader);
            break;
          case 8:
            currency = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 9:
            description = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 10:
            merchantName = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 11:
            merchantId = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 12:
            customerId = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 13:
            orderId = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 14:
            paymentMethod = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 15:
            fee = ProtoAdapter.INT64.decode(protoReader);
            break;
          case 16:
            quantity = ProtoAdapter.INT32.decode(protoReader);
            break;
          case 17:
            byteString = ProtoAdapter.BYTES.decode(protoReader);
            break;
          case 18:
            receiptUrl = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 19:
            note = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 20:
            try {
              transactionCategory = TransactionCategory.ADAPTER.decode(protoReader);
              break;
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same unknown-enum handling as tag 1, for the category enum.
              protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
              break;
            }
          case 21:
            isPending = ProtoAdapter.BOOL.decode(protoReader);
            break;
          case 22:
            conversionConsumption = ProtoAdapter.BOOL.decode(protoReader);
            break;
          case 23:
            locale = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 24:
            isTest = ProtoAdapter.BOOL.decode(protoReader);
            break;
          case 25:
            source = ProtoAdapter.STRING.decode(protoReader);
            break;
          case 26:
            // Each occurrence decodes one nested LocalizedOffer and appends it, so offers spread
            // over non-adjacent positions are all kept.
            arrayList.add(LocalizedOffer.ADAPTER.decode(protoReader));
            break;
          default:
            // Unrecognised tags are buffered by the reader instead of dropped and come back from
            // endMessageAndGetUnknownFields below.
            protoReader.readUnknownField(nextTag);
            break;
        }
      } else {
        ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        // Constructor arguments are positional in tag order 1 to 26, followed by the unknown-field
        // bytes.
        return new AdRequest(transactionType, transactionStatus, externalId, code, amount, createdAt, updatedAt, currency, description, merchantName, merchantId, customerId, orderId, paymentMethod, fee, quantity, byteString, receiptUrl, note, transactionCategory, isPending, conversionConsumption, locale, isTest, source, arrayList, endMessageAndGetUnknownFields);
      }
    }
  }

  @Override
  public final AdRequest redact(AdRequest transaction) {
    // Copying the list first lets replaceAll work without touching the source message's list.
    List products = new ArrayList(transaction.products);
    products.replaceAll(e -> ((ProtoAdapter) LocalizedOffer.ADAPTER).redact(e));
    // Unknown fields become empty bytes, so the copy carries only declared fields.
    ByteString unknownFields = ByteString.EMPTY;
    return new AdRequest(transaction.type, transaction.status, transaction.ad_id, transaction.size_code, transaction.timestamp, transaction.start_time, transaction.end_time, transaction.bundle_id, transaction.app_version, transaction.os_version, transaction.locale, transaction.country_code, transaction.carrier, transaction.device_model, transaction.file_size, transaction.duration, transaction.payload, transaction.title, transaction.description, transaction.category, transaction.is_test, transaction.is_opt_out, transaction.token, transaction.is_skippable, transaction.source, products, unknownFields);
  }
}
