/*
 * Holds an OpenRTB geo location as an immutable Wire proto2 message whose fields are all nullable,
 * together with the bytes of unknown fields, which are kept for re-encoding. Encoding and decoding
 * go through ADAPTER, a GeoAdapter built as a length-delimited proto2 adapter and handed to the
 * Message base. equals and hashCode cover unknownFields and all thirteen fields, and toString
 * prints the encoded bytes as base64 instead of naming fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * OpenRTB BidRequest.Geo; every field is optional and null when absent.
 */
class Geo(
  @JvmField val lat: Double? = null,
  @JvmField val lon: Double? = null,
  @JvmField val country: String? = null,
  @JvmField val region: String? = null,
  @JvmField val regionFips: String? = null,
  @JvmField val metro: String? = null,
  @JvmField val city: String? = null,
  @JvmField val zip: String? = null,
  @JvmField val type: GeoType? = null,
  @JvmField val accuracy: Int? = null,
  @JvmField val lastFix: Int? = null,
  @JvmField val ipService: GeoSource? = null,
  @JvmField val utcOffset: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Geo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed copy has to be built through the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Geo) return false
    return unknownFields == other.unknownFields && lat == other.lat && lon == other.lon &&
        country == other.country && region == other.region && regionFips == other.regionFips &&
        metro == other.metro && city == other.city && zip == other.zip && type == other.type &&
        accuracy == other.accuracy && lastFix == other.lastFix && ipService == other.ipService &&
        utcOffset == other.utcOffset
  }

  override fun hashCode(): Int {
    // hashCode is the base class's cache, where 0 means not yet computed, so a message whose hash
    // works out to 0 is computed again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      for (field in listOf(lat, lon, country, region, regionFips, metro, city, zip, type, accuracy,
          lastFix, ipService, utcOffset)) {
        // Each step multiplies by 37 and adds the field's hash, or 0 for null; with unknown-field
        // hash h, lat null and lon set, the result is 37h after lat, then 1369h plus the hash of
        // lon.
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Geo> =
      GeoAdapter(FieldEncoding.LENGTH_DELIMITED, Geo::class, Syntax.PROTO_2)
  }
}
