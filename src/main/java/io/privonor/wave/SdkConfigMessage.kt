/*
 * Bundles up to nineteen optional sub-messages into one immutable proto2 configuration message,
 * where any field may be null when it is missing. The Message base class receives the companion
 * ADAPTER in the constructor, and toString goes through that adapter. Equality and the cached hash
 * are built from the same nineteen fields plus any unknown fields kept from decoding. Adding a
 * field therefore means extending the constructor, equals and hashCode together.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * With no arguments the message has every field null and empty unknown fields.
 */
class SdkConfigMessage(
  @JvmField
  val developerFeatures: DeveloperFeatures? = null,

  @JvmField
  val networkInfo: DeviceFeaturesNetwork? = null,

  @JvmField
  val sdkEvent: SdkEventPayload? = null,

  @JvmField
  val userProfile: UserProfile? = null,

  @JvmField
  val consentFlags: ConsentFlags? = null,

  @JvmField
  val deviceStats: DeviceStatsMessage? = null,

  @JvmField
  val deviceFeaturesProcess: DeviceFeaturesProcess? = null,

  @JvmField
  val timeRange: TimeRange? = null,

  @JvmField
  val networkInfoMessage: NetworkInfoMessage? = null,

  @JvmField
  val clientSettings: ClientSettings? = null,

  @JvmField
  val trackingRecord: TrackingRecord? = null,

  @JvmField
  val accessibilityInput: AccessibilityInputState? = null,

  @JvmField
  val consentFlag: ConsentFlag? = null,

  @JvmField
  val consentFlagsMessage: ConsentFlagsMessage? = null,

  @JvmField
  val deviceFeaturesNotification: DeviceFeaturesNotification? = null,

  @JvmField
  val outputPortConfig: OutputPortConfig? = null,

  @JvmField
  val settings: DeviceFeaturesDisplay? = null,

  @JvmField
  val localeSettings: LocaleSettings? = null,

  @JvmField
  val placement: Placement? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SdkConfigMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError. To change one field, pass every wanted value to the constructor
   * again.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Each == delegates to that sub-message's own equals, and a null field matches only another null
   * field. The method returns false at the first difference, and unknown fields are checked first.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SdkConfigMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (developerFeatures != other.developerFeatures) return false
    if (networkInfo != other.networkInfo) return false
    if (sdkEvent != other.sdkEvent) return false
    if (userProfile != other.userProfile) return false
    if (consentFlags != other.consentFlags) return false
    if (deviceStats != other.deviceStats) return false
    if (deviceFeaturesProcess != other.deviceFeaturesProcess) return false
    if (timeRange != other.timeRange) return false
    if (networkInfoMessage != other.networkInfoMessage) return false
    if (clientSettings != other.clientSettings) return false
    if (trackingRecord != other.trackingRecord) return false
    if (accessibilityInput != other.accessibilityInput) return false
    if (consentFlag != other.consentFlag) return false
    if (consentFlagsMessage != other.consentFlagsMessage) return false
    if (deviceFeaturesNotification != other.deviceFeaturesNotification) return false
    if (outputPortConfig != other.outputPortConfig) return false
    if (settings != other.settings) return false
    if (localeSettings != other.localeSettings) return false
    if (placement != other.placement) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is computed once and stored in the inherited hashCode property. Zero counts as not
    // yet computed, so a result that really is 0 is recomputed each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step is result * 37 plus the field's hash, with null adding 0. With every field null,
      // the result is the unknown-fields hash multiplied by 37 nineteen times, and Int overflow
      // wraps silently.
      result = result * 37 + (developerFeatures?.hashCode() ?: 0)
      result = result * 37 + (networkInfo?.hashCode() ?: 0)
      result = result * 37 + (sdkEvent?.hashCode() ?: 0)
      result = result * 37 + (userProfile?.hashCode() ?: 0)
      result = result * 37 + (consentFlags?.hashCode() ?: 0)
      result = result * 37 + (deviceStats?.hashCode() ?: 0)
      result = result * 37 + (deviceFeaturesProcess?.hashCode() ?: 0)
      result = result * 37 + (timeRange?.hashCode() ?: 0)
      result = result * 37 + (networkInfoMessage?.hashCode() ?: 0)
      result = result * 37 + (clientSettings?.hashCode() ?: 0)
      result = result * 37 + (trackingRecord?.hashCode() ?: 0)
      result = result * 37 + (accessibilityInput?.hashCode() ?: 0)
      result = result * 37 + (consentFlag?.hashCode() ?: 0)
      result = result * 37 + (consentFlagsMessage?.hashCode() ?: 0)
      result = result * 37 + (deviceFeaturesNotification?.hashCode() ?: 0)
      result = result * 37 + (outputPortConfig?.hashCode() ?: 0)
      result = result * 37 + (settings?.hashCode() ?: 0)
      result = result * 37 + (localeSettings?.hashCode() ?: 0)
      result = result * 37 + (placement?.hashCode() ?: 0)
      // Caching depends on every field being a read-only val, so later calls return this stored
      // value unchanged.
      hashCode = result
    }
    return result
  }

  /**
   * Prints Base64 of the encoded bytes instead of field names, so reading a logged message needs
   * decoding with ADAPTER.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    // Built with length-delimited encoding and proto2 syntax, this one adapter is shared by every
    // SdkConfigMessage through the superclass constructor call.
    @JvmField
    val ADAPTER: ProtoAdapter<SdkConfigMessage> =
      DeviceFeaturesAdapter(FieldEncoding.LENGTH_DELIMITED, SdkConfigMessage::class, Syntax.PROTO_2)
  }
}
