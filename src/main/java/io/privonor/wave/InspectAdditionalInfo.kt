package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/*
 * The inspect event's additional info. No proto names these messages' tags: they are numbered in
 * field order, as InspectEventSender builds them.
 */

/** One asset of a creative: its URL and type. */
class CreativeAsset(
   @JvmField val url: String?,
   @JvmField val type: AssetType?,
   unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreativeAsset, Nothing>(ADAPTER, unknownFields) {
   override fun newBuilder(): Nothing = throw AssertionError("Builders are not available")

   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CreativeAsset> = object : ProtoAdapter<CreativeAsset>(
         FieldEncoding.LENGTH_DELIMITED, CreativeAsset::class, null, Syntax.PROTO_3) {
         override fun encodedSize(value: CreativeAsset) = value.unknownFields.size +
            STRING.encodedSizeWithTag(1, value.url) + AssetType.ADAPTER.encodedSizeWithTag(2, value.type)

         override fun encode(writer: ProtoWriter, value: CreativeAsset) {
            STRING.encodeWithTag(writer, 1, value.url)
            AssetType.ADAPTER.encodeWithTag(writer, 2, value.type)
            writer.writeBytes(value.unknownFields)
         }

         override fun decode(reader: ProtoReader): CreativeAsset {
            var url: String? = null
            var type: AssetType? = null
            val unknownFields = reader.forEachTag { tag ->
               when (tag) {
                  1 -> url = STRING.decode(reader)
                  2 -> type = AssetType.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
               }
            }
            return CreativeAsset(url, type, unknownFields)
         }

         override fun redact(value: CreativeAsset) = CreativeAsset(value.url, value.type)
      }
   }
}

/** The assets of a creative by kind; the caller names only the video, image and HTML ones. */
class CreativeAssets(
   @JvmField val first: CreativeAsset?,
   @JvmField val second: CreativeAsset?,
   @JvmField val video: CreativeAsset?,
   @JvmField val fourth: CreativeAsset?,
   @JvmField val image: CreativeAsset?,
   @JvmField val html: CreativeAsset?,
   unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreativeAssets, Nothing>(ADAPTER, unknownFields) {
   override fun newBuilder(): Nothing = throw AssertionError("Builders are not available")

   private fun fields() = listOf(first, second, video, fourth, image, html)

   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CreativeAssets> = object : ProtoAdapter<CreativeAssets>(
         FieldEncoding.LENGTH_DELIMITED, CreativeAssets::class, null, Syntax.PROTO_3) {
         override fun encodedSize(value: CreativeAssets) = value.unknownFields.size +
            value.fields().withIndex().sumOf { (i, asset) -> CreativeAsset.ADAPTER.encodedSizeWithTag(i + 1, asset) }

         override fun encode(writer: ProtoWriter, value: CreativeAssets) {
            value.fields().forEachIndexed { i, asset -> CreativeAsset.ADAPTER.encodeWithTag(writer, i + 1, asset) }
            writer.writeBytes(value.unknownFields)
         }

         override fun decode(reader: ProtoReader): CreativeAssets {
            val assets = arrayOfNulls<CreativeAsset>(6)
            val unknownFields = reader.forEachTag { tag ->
               if (tag in 1..6) assets[tag - 1] = CreativeAsset.ADAPTER.decode(reader) else reader.readUnknownField(tag)
            }
            return CreativeAssets(assets[0], assets[1], assets[2], assets[3], assets[4], assets[5], unknownFields)
         }

         override fun redact(value: CreativeAssets) =
            CreativeAssets(value.first, value.second, value.video, value.fourth, value.image, value.html)
      }
   }
}

/** What an inspect event says of the ad: its details and the assets of its creative. */
class InspectAdditionalInfo(
   @JvmField val ad: AdInfoMessage?,
   @JvmField val assets: CreativeAssets?,
   unknownFields: ByteString = ByteString.EMPTY,
) : Message<InspectAdditionalInfo, Nothing>(ADAPTER, unknownFields) {
   override fun newBuilder(): Nothing = throw AssertionError("Builders are not available")

   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<InspectAdditionalInfo> = object : ProtoAdapter<InspectAdditionalInfo>(
         FieldEncoding.LENGTH_DELIMITED, InspectAdditionalInfo::class, null, Syntax.PROTO_3) {
         override fun encodedSize(value: InspectAdditionalInfo) = value.unknownFields.size +
            AdInfoMessage.ADAPTER.encodedSizeWithTag(1, value.ad) + CreativeAssets.ADAPTER.encodedSizeWithTag(2, value.assets)

         override fun encode(writer: ProtoWriter, value: InspectAdditionalInfo) {
            AdInfoMessage.ADAPTER.encodeWithTag(writer, 1, value.ad)
            CreativeAssets.ADAPTER.encodeWithTag(writer, 2, value.assets)
            writer.writeBytes(value.unknownFields)
         }

         override fun decode(reader: ProtoReader): InspectAdditionalInfo {
            var ad: AdInfoMessage? = null
            var assets: CreativeAssets? = null
            val unknownFields = reader.forEachTag { tag ->
               when (tag) {
                  1 -> ad = AdInfoMessage.ADAPTER.decode(reader)
                  2 -> assets = CreativeAssets.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
               }
            }
            return InspectAdditionalInfo(ad, assets, unknownFields)
         }

         override fun redact(value: InspectAdditionalInfo) = InspectAdditionalInfo(value.ad, value.assets)
      }
   }
}
