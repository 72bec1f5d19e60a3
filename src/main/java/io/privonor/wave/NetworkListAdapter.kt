/*
 * Maps NetworkList to and from its protobuf wire form with Wire, using one adapter per field and
 * carrying unrecognised tags as unknownFields bytes. encodedSize and both encode forms must list
 * the same three tags with the same adapters. decode rebuilds a NetworkList and fails when the
 * header never appeared. redact keeps every field but drops the unknown bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.missingRequiredFields
import kotlin.reflect.KClass

/**
 * Wire adapter for one collection rule of the AdLoggerConfig message, mapped onto [NetworkList]:
 * field 1 the repeated data fields, field 2 the required header type, field 3 the repeated network names
 * (the names the ad logger compares with a mediation network's name).
 */
class NetworkListAdapter(
    fieldEncoding: FieldEncoding,
    messageType: KClass<NetworkList>,
    syntax: Syntax,
) : ProtoAdapter<NetworkList>(
    fieldEncoding,
    messageType,
    "type.googleapis.com/config.service.v1.AdLoggerConfig.CollectionRule",
    syntax,
    null,
    "config/service/v1/service.proto"
) {
    /**
     * The total is each field's tagged size plus the raw unknown bytes, and it must match what the
     * encode methods write.
     */
    @Suppress("UNCHECKED_CAST")
    override fun encodedSize(value: NetworkList): Int =
        ConfigDataField.ADAPTER.asRepeated().encodedSizeWithTag(1, value.fields as List<ConfigDataField>) +
            ConfigNetworkHeaderType.ADAPTER.encodedSizeWithTag(2, value.header) +
            ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.networks as List<String>) +
            value.unknownFields.size

    @Suppress("UNCHECKED_CAST")
    override fun encode(writer: ProtoWriter, value: NetworkList) {
        ConfigDataField.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.fields as List<ConfigDataField>)
        ConfigNetworkHeaderType.ADAPTER.encodeWithTag(writer, 2, value.header)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.networks as List<String>)
        writer.writeBytes(value.unknownFields)
    }

    /**
     * A reverse writer builds its output from the end, so the calls run backwards, unknown bytes
     * first and field 1 last. This gives the same byte order as the forward encode.
     */
    @Suppress("UNCHECKED_CAST")
    override fun encode(writer: ReverseProtoWriter, value: NetworkList) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.networks as List<String>)
        ConfigNetworkHeaderType.ADAPTER.encodeWithTag(writer, 2, value.header)
        ConfigDataField.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.fields as List<ConfigDataField>)
    }

    override fun decode(reader: ProtoReader): NetworkList {
        val fields = mutableListOf<ConfigDataField>()
        val networks = mutableListOf<String>()
        var header: ConfigNetworkHeaderType? = null
        // forEachTag visits every tag and returns the bytes recorded as unknown, including values
        // added in the catch.
        val unknownFields = reader.forEachTag { tag ->
            try {
                when (tag) {
                    // Repeated tag 1 and tag 3 entries accumulate in arrival order, while a second
                    // tag 2 overwrites the first header.
                    1 -> ConfigDataField.ADAPTER.tryDecode(reader, fields)
                    2 -> header = ConfigNetworkHeaderType.ADAPTER.decode(reader)
                    3 -> networks.add(ProtoAdapter.STRING.decode(reader))
                    else -> reader.readUnknownField(tag)
                }
            } catch (e: EnumConstantNotFoundException) {
                // An enum number this build does not know is kept as an unknown varint.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
        }
        // Input with no tag 2 is rejected; for example, bytes holding only network names throw
        // here.
        return NetworkList(fields, header ?: throw missingRequiredFields(header, "header"), networks, unknownFields)
    }

    override fun redact(value: NetworkList): NetworkList =
        NetworkList(value.fields, value.header, value.networks, okio.ByteString.EMPTY)
}
