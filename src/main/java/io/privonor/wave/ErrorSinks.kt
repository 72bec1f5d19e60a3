package io.privonor.wave

import io.privonor.wave.ad.AdType
import java.util.concurrent.ConcurrentHashMap

/** What a network's load reports its outcome to; [ErrorSinkImpl] records the first one. */
interface ErrorSinkBase

/** One network's load: its outcome goes into [registry] under [key]. */
class ErrorSink(
    @JvmField val registry: SinkRegistry,
    @JvmField val key: String,
    @JvmField val request: SinkRequest,
) : ErrorSinkImpl()

/** The load a sink stands for: [adType] holds the network's config. */
class SinkRequest(@JvmField val adType: NetworkEntry)

class NetworkEntry(@JvmField val value: NetworkConfig)

/** The outcome of each network's load by sink key; [onResult] tells [listener] of each one. */
class SinkRegistry(private val listener: (String, AdType) -> Unit) {
    @JvmField val results = ConcurrentHashMap<String, Any>()

    fun onResult(key: String, adType: AdType) = listener(key, adType)
}

/** A load that failed with [error]. */
class ErrorResult(@JvmField val error: ErrorEvent)

/** A load that gave an ad of the network [adType] holds. */
class AdTypeResult(@JvmField val adType: NetworkEntry)

/** A sink that heard nothing within its time fails as a load error. */
class DelayedSinkTask(private val sink: ErrorSinkImpl) : () -> Unit {
    override fun invoke() = sink.resolve(ErrorEvent("No load result within 60 s", null, 4))
}
