package io.privonor.wave

import okio.ByteString

/** The bid's ids as the load and show paths report them. */
class AdSettings(
   @JvmField val sourceId: String?,
   @JvmField val creativeId: String?,
   @JvmField val bidderName: String?,
   @JvmField val bidAuctionId: String?,
)

/** Where an ad or one of its tracking events comes from: its type, id and impression id. */
class EventSource(
   @JvmField val type: String?,
   @JvmField val id: String?,
   @JvmField val impressionId: String?,
)

/** One extra of the ad response; at most one of the typed slots is set. */
class ExtraValue(
   @JvmField val anyValue: AnyExtra?,
   @JvmField val stringValue: String?,
   @JvmField val intValue: Int?,
   @JvmField val longValue: Long?,
   @JvmField val floatValue: Float?,
)

/** A packed extra: its type URL and its encoded bytes. */
class AnyExtra(@JvmField val typeUrl: String, @JvmField val value: ByteString)

/** The placement an install prompt is shown in, and how long (ttl) it stays valid. */
class InstallPromptData(
   @JvmField val sessionId: String,
   @JvmField val placementId: String,
   @JvmField val placementType: String,
   @JvmField val ttl: Long?,
)

/** The auction, platform, impression and bidder source of an ad. */
class PlatformInfo(
   @JvmField val auctionId: String?,
   @JvmField val platform: String?,
   @JvmField val impressionId: String?,
   @JvmField val bidderSource: String?,
)

/** How an ad is shown: its creative settings ([item]), its end-card params and the custom JSON flag. */
class AdDisplayConfig(
   @JvmField val item: AdConfigItem,
   @JvmField val params: AdParamsConfig,
   @JvmField val useCustomJson: Boolean?,
)

/** The creative's buttons and behaviour; [detailConfig] holds its skip (close) button. */
class AdConfigItem(
   @JvmField val impression: ImpressionConfig?,
   @JvmField val detailConfig: AdConfigDetail?,
   @JvmField val endBehavior: EndBehavior?,
   @JvmField val click: ClickConfig?,
   @JvmField val reporting: ReportConfig?,
   @JvmField val endcard: Boolean?,
   @JvmField val position: Position?,
)

/** Whether the end card is on, and its skip (close) button. */
class AdParamsConfig(@JvmField val enabled: Boolean, @JvmField val skip: AdConfigDetail?)

/** A close button: its kind, after how many ms it shows, and its countdown. */
class AdConfigDetail(
   @JvmField val closeType: CloseType,
   @JvmField val timeoutMillis: Long?,
   @JvmField val closeConfig: Countdown?,
)

/** The countdown drawn before the close button. */
class Countdown(@JvmField val buttonShape: CountdownStyle, @JvmField val skippable: Boolean?)

/** A tracking id with the session it belongs to. */
class TrackingIdentifier(@JvmField val id: String, @JvmField val sessionId: String, @JvmField val label: String?)

/** The click pop-up: where it leads, its tracking id, its text, and its delay and timeout in ms. */
class ClickConfig(
   @JvmField val url: String,
   @JvmField val trackingId: TrackingIdentifier,
   @JvmField val text: String?,
   @JvmField val delayMillis: Long,
   @JvmField val timeoutMillis: Long,
)

/** The install button: its tracking id, delay in ms, animation, layout and size. */
class ImpressionConfig(
   @JvmField val trackingId: TrackingIdentifier,
   @JvmField val delayMillis: Long,
   @JvmField val animation: ButtonAnimation?,
   @JvmField val layout: Layout?,
   @JvmField val durationSec: String?,
   @JvmField val scaleFactor: String?,
   @JvmField val size: Size?,
   @JvmField val variationId: String?,
)

enum class ButtonAnimation { WOBBLE, SCALE, OPACITY, SPARKLES }

/** Where a button sits: the corner or edge it is anchored to and its margins. */
class Layout(@JvmField val anchor: Anchor?, @JvmField val margins: Margins?)

enum class Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER, BOTTOM_CENTER, LEFT_CENTER, RIGHT_CENTER }

class Margins(@JvmField val left: Int?, @JvmField val top: Int?, @JvmField val right: Int?, @JvmField val bottom: Int?)

/** What the video does when it ends. */
enum class EndBehavior { SKIP, LOOP, FREEZE }

/** The report (click) button: its label and colours. */
class ReportConfig(@JvmField val label: String, @JvmField val color: String, @JvmField val textColor: String)

/** The progress bar: whether it shows and its ratio. */
class Position(@JvmField val isVisible: Boolean?, @JvmField val ratio: Double?)
