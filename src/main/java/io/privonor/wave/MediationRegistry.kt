package io.privonor.wave

import android.content.Context
import io.privonor.wave.ad.AdType
import io.privonor.wave.mediation.adapter.config.AdapterConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/** A mediation network's start: registers the network's ad-type adapters with the registry of its context. */
abstract class BaseAdapterInitializer {
   abstract fun initialize(context: Context, setup: AdapterSetup, initContext: InitContext)
}

/** How one network is started: its mediation adapter config (app id, extra settings, timeout). */
typealias AdapterSetup = AdapterConfig

/** What a network initializer is started in. */
interface InitContext

/** A context taken once: the first initializer to use it clears [pending]. */
abstract class PendingInitState : InitContext {
   @JvmField
   var pending = true
}

/** The networks' start: the [registry] they register in and the app's [config]. */
class InitializationState(
   @JvmField val registry: MediationRegistry,
   @JvmField val config: MediationAppConfig,
) : PendingInitState()

/** The app id and key each registered adapter entry keeps. */
class MediationAppConfig(@JvmField val appId: String?, @JvmField val appKey: String?)

/** A report a network's adapters get back with their ad type. */
interface InitReport

/** A report counted once: the first callback to take it clears [pending]. */
abstract class PendingCallback : InitReport {
   @JvmField
   var pending = true
}

/** One network's report in a start round; all share [counter], and the last hands [result] to [onDone]. */
class CompletionTask(
   @JvmField val counter: Ref.IntRef,
   @JvmField val onDone: (List<AdNetworkType>) -> Unit,
   @JvmField val result: List<AdNetworkType>,
) : PendingCallback()

/**
 * One network's registration: its providers by ad type and the callback their reports go to;
 * [listener] hands the registry's reports on to that callback.
 */
class AdapterInitRequest(
   @JvmField val networkType: AdNetworkType,
   @JvmField val onCallbackCompleted: (AdType, InitReport) -> Unit,
) {
   @JvmField
   val pendingAds: MutableMap<AdType, AdTypeHolder> = LinkedHashMap()

   @JvmField
   val listener: (InitReport) -> Unit = { result ->
      pendingAds.keys.firstOrNull()?.let { onCallbackCompleted(it, result) }
   }
}

/** Hands each report of a start round to its listeners. */
class MediationEventSink {
   @JvmField
   val listeners: MutableList<(InitReport) -> Unit> = CopyOnWriteArrayList()

   fun report(result: InitReport) = listeners.forEach { it(result) }
}

/**
 * The mediation networks' adapters ([holder], by network and ad type) and the configured networks
 * not yet started. Once none is pending, [initialize] reports each network's start; [onReady]
 * hears the networks once every report is in.
 */
class MediationRegistry(
   @JvmField val holder: AdapterStore,
   configured: Collection<AdNetworkType>,
   private val onReady: (List<AdNetworkType>) -> Unit,
) {
   @JvmField
   val eventSink = MediationEventSink()

   @JvmField
   val pendingAdapters: MutableSet<AdNetworkType> = ConcurrentHashMap.newKeySet<AdNetworkType>().apply { addAll(configured) }

   fun initialize() {
      if (pendingAdapters.isNotEmpty()) return
      val counter = Ref.IntRef()
      AdNetworkType.all.forEach { _ -> eventSink.report(CompletionTask(counter, onReady, AdNetworkType.all)) }
   }
}

/** The PRIVONOR network's rewarded provider for mediation. */
class RewardedAdProvider : AdTypeHolder() {
   override fun getAdType(): AdType = AdType.VIDEO_REWARDED
}

/** The PRIVONOR network's interstitial provider for mediation. */
class InterstitialAdProvider : AdTypeHolder() {
   override fun getAdType(): AdType = AdType.INTERSTITIAL
}
