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

/**
 * Wire adapter for Transaction. Tags 1 to 26 must match across encodedSize, both encode methods
 * and decode; changing a tag in one place corrupts round trips.
 */
public final class TransactionAdapter extends ProtoAdapter<AdRequest> {
  public TransactionAdapter(FieldEncoding fieldEncoding, KClass<AdRequest> kClass, Syntax syntax) {
    // The type URL and proto path identify the message for Any packing and descriptor lookups, and
    // must stay in line with the schema.
    super(fieldEncoding, kClass, "type.googleapis.com/shared.external_events.transaction.v1.Transaction", syntax, (Object) null, "shared/external_events/transaction/v1/transaction.proto");
  }

  @Override
  public final int encodedSize(AdRequest transaction) {
    // Unknown fields are counted in the size because both encode methods write them back out;
    // dropping either side makes the size disagree with the bytes produced.
    return transaction.unknownFields().size()
            + TransactionType.ADAPTER.encodedSizeWithTag(1, transaction.type)
            + TransactionStatus.ADAPTER.encodedSizeWithTag(2, transaction.status)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, transaction.external_id)
            + ProtoAdapter.INT32.encodedSizeWithTag(4, transaction.code)
            + ProtoAdapter.INT64.encodedSizeWithTag(5, transaction.amount)
            + ProtoAdapter.INT64.encodedSizeWithTag(6, transaction.created_at)
            + ProtoAdapter.INT64.encodedSizeWithTag(7, transaction.updated_at)
            + ProtoAdapter.STRING.encodedSizeWithTag(8, transaction.currency)
            + ProtoAdapter.STRING.encodedSizeWithTag(9, transaction.description)
            + ProtoAdapter.STRING.encodedSizeWithTag(10, transaction.merchant_name)
            + ProtoAdapter.STRING.encodedSizeWithTag(11, transaction.merchant_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(12, transaction.customer_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(13, transaction.order_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(14, transaction.payment_method)
            + ProtoAdapter.INT64.encodedSizeWithTag(15, transaction.fee)
            + ProtoAdapter.INT32.encodedSizeWithTag(16, transaction.quantity)
            + ProtoAdapter.BYTES.encodedSizeWithTag(17, transaction.signature)
            + ProtoAdapter.STRING.encodedSizeWithTag(18, transaction.receipt_url)
            + ProtoAdapter.STRING.encodedSizeWithTag(19, transaction.note)
            + TransactionCategory.ADAPTER.encodedSizeWithTag(20, transaction.category)
            + ProtoAdapter.BOOL.encodedSizeWithTag(21, transaction.is_pending)
            + ProtoAdapter.BOOL.encodedSizeWithTag(22, transaction.conversion_consumption)
            + ProtoAdapter.STRING.encodedSizeWithTag(23, transaction.locale)
            + ProtoAdapter.BOOL.encodedSizeWithTag(24, transaction.is_test)
            + ProtoAdapter.STRING.encodedSizeWithTag(25, transaction.source)
            + LocalizedOffer.ADAPTER.asRepeated().encodedSizeWithTag(26, transaction.products);
  }

  @Override
  public final void encode(ProtoWriter protoWriter, AdRequest transaction) throws IOException {
    TransactionType.ADAPTER.encodeWithTag(protoWriter, 1, transaction.type);
    TransactionStatus.ADAPTER.encodeWithTag(protoWriter, 2, transaction.status);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, transaction.external_id);
    ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, transaction.code);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, transaction.amount);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, transaction.created_at);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, transaction.updated_at);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, transaction.currency);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, transaction.description);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, transaction.merchant_name);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, transaction.merchant_id);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, transaction.customer_id);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, transaction.order_id);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, transaction.payment_method);
    ProtoAdapter.INT64.encodeWithTag(protoWriter, 15, transaction.fee);
    ProtoAdapter.INT32.encodeWithTag(protoWriter, 16, transaction.quantity);
    ProtoAdapter.BYTES.encodeWithTag(protoWriter, 17, transaction.signature);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, transaction.receipt_url);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 19, transaction.note);
    TransactionCategory.ADAPTER.encodeWithTag(protoWriter, 20, transaction.category);
    ProtoAdapter.BOOL.encodeWithTag(protoWriter, 21, transaction.is_pending);
    ProtoAdapter.BOOL.encodeWithTag(protoWriter, 22, transaction.conversion_consumption);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 23, transaction.locale);
    ProtoAdapter.BOOL.encodeWithTag(protoWriter, 24, transaction.is_test);
    ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, transaction.source);
    // The repeated products field is written as one tagged element per entry; an empty list writes
    // nothing.
    LocalizedOffer.ADAPTER.asRepeated().encodeWithTag(protoWriter, 26, transaction.products);
    // Unknown fields are appended last so data from newer schema versions survives a decode and
    // re-encode cycle.
    protoWriter.writeBytes(transaction.unknownFields());
  }

  @Override
  public final void encode(ReverseProtoWriter reverseProtoWriter, AdRequest transaction) throws IOException {
    // ReverseProtoWriter builds output back to front, so fields are written in descending tag
    // order with unknown fields first; the bytes end up in the same order as the forward encoder.
    reverseProtoWriter.writeBytes(transaction.unknownFields());
    LocalizedOffer.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 26, transaction.products);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 25, transaction.source);
    ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 24, transaction.is_test);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 23, transaction.locale);
    ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 22, transaction.conversion_consumption);
    ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 21, transaction.is_pending);
    TransactionCategory.ADAPTER.encodeWithTag(reverseProtoWriter, 20, transaction.category);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 19, transaction.note);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 18, transaction.receipt_url);
    ProtoAdapter.BYTES.encodeWithTag(reverseProtoWriter, 17, transaction.signature);
    ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 16, transaction.quantity);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 15, transaction.fee);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 14, transaction.payment_method);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 13, transaction.order_id);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 12, transaction.customer_id);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 11, transaction.merchant_id);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 10, transaction.merchant_name);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 9, transaction.description);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 8, transaction.currency);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 7, transaction.updated_at);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 6, transaction.created_at);
    ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 5, transaction.amount);
    ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 4, transaction.code);
    ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, transaction.external_id);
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
    // Products accumulate across repeated tag 26 occurrences; any other field seen twice keeps
    // only its last value.
    ArrayList arrayList = new ArrayList();
    long beginMessage = protoReader.beginMessage();
    while (true) {
      // nextTag returns -1 once the end of this message is reached, which ends the loop below.
      int nextTag = protoReader.nextTag();
      if (nextTag != -1) {
        switch (nextTag) {
          case 1:
            try {
              transactionType = TransactionType.ADAPTER.decode(protoReader);
              break;
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this build does not know is kept as an unknown varint field rather
              // than failing the decode, so it is written back out on re-encode and the field
              // itself stays null.
              protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
              break;
            }
          case 2:
            try {
              transactionStatus = TransactionStatus.ADAPTER.decode(protoReader);
              break;
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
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
            arrayList.add(LocalizedOffer.ADAPTER.decode(protoReader));
            break;
          default:
            // Unrecognised tags are kept by the reader and returned by
            // endMessageAndGetUnknownFields.
            protoReader.readUnknownField(nextTag);
            break;
        }
      } else {
        ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        return new AdRequest(transactionType, transactionStatus, externalId, code, amount, createdAt, updatedAt, currency, description, merchantName, merchantId, customerId, orderId, paymentMethod, fee, quantity, byteString, receiptUrl, note, transactionCategory, isPending, conversionConsumption, locale, isTest, source, arrayList, endMessageAndGetUnknownFields);
      }
    }
  }

  @Override
  public final AdRequest redact(AdRequest transaction) {
    // Redaction recurses into each product and clears unknown fields; all scalar fields, including
    // signature, are copied unchanged because none are marked redacted here.
    List products = new ArrayList(transaction.products);
    products.replaceAll(e -> ((ProtoAdapter) LocalizedOffer.ADAPTER).redact(e));
    ByteString unknownFields = ByteString.EMPTY;
    return new AdRequest(transaction.type, transaction.status, transaction.external_id, transaction.code, transaction.amount, transaction.created_at, transaction.updated_at, transaction.currency, transaction.description, transaction.merchant_name, transaction.merchant_id, transaction.customer_id, transaction.order_id, transaction.payment_method, transaction.fee, transaction.quantity, transaction.signature, transaction.receipt_url, transaction.note, transaction.category, transaction.is_pending, transaction.conversion_consumption, transaction.locale, transaction.is_test, transaction.source, products, unknownFields);
  }
}
