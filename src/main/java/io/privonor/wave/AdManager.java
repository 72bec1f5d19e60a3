/*
 * Drives the SDK's ad flow: it builds bidding tokens, fetches ad markup over gRPC and shows
 * fullscreen ads that were loaded earlier. A token request either goes straight to the token
 * generator or first gathers device features under a timeout. In both cases the token is handed
 * back through a wrapper that posts to the main thread. Loads call the SSP GetAdm method and pass
 * results to listener objects that receive this manager. Shows take the matching entry out of
 * pendingAds and give it to the show controller; if that is not possible, the failure is logged,
 * dispatched and posted to the caller on the main thread.
 */
package io.privonor.wave;

import com.squareup.wire.GrpcCall;
import com.squareup.wire.GrpcMethod;

import io.privonor.wave.ad.AdType;
import io.privonor.wave.dsp.ads.AdLoadResponseListener;
import io.privonor.wave.dsp.ads.PrivonorAdsFullscreenAdListener;
import io.privonor.wave.dsp.ads.PrivonorAdsInterstitialAdListener;
import io.privonor.wave.dsp.ads.PrivonorAdsRewardedAdListener;
import io.privonor.wave.dsp.ads.BiddingTokenListener;
import io.privonor.wave.dsp.ads.RetrievalFailureHandler;
import io.privonor.wave.dsp.ads.ShowFailureCallback;

import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import okio.ByteString;

public final class AdManager {
    public final BidTokenGenerator sessionConfig;
    public final SspServiceClient client;
    public final AdRequestDispatcher adCache;
    public final AdShowController showController;
    public final AdShowHooks eventSink;
    public final AnalyticsTracker adStateRegistry;
    /**
     * Holds loaded ads keyed by the uuid later passed to showAd; it is a concurrent map so entries
     * can be added and removed from different threads.
     */
    public final ConcurrentHashMap<String, AdData> pendingAds;

    public AdManager(
            BidTokenGenerator sessionConfig,
            SspServiceClient client,
            AdRequestDispatcher adCache,
            AdShowController showController,
            AdShowHooks eventSink,
            AnalyticsTracker adStateRegistry
    ) {
        this.sessionConfig = sessionConfig;
        this.client = client;
        this.adCache = adCache;
        this.showController = showController;
        this.eventSink = eventSink;
        this.adStateRegistry = adStateRegistry;
        this.pendingAds = new ConcurrentHashMap<>();
    }

    /**
     * Posts the delivery so the listener is called on the main thread rather than on the thread
     * that produced the token.
     */
    public static final void notifyBiddingToken(BiddingTokenListener listener, String token) {
        MainThreadPoster.runOnMainThread(new BiddingTokenDelivery(listener, token));
    }

    public final void generateBiddingToken(BiddingTokenListener listener) {
        BidTokenGenerator bidTokenGenerator = this.sessionConfig;
        // Every path below gets this wrapper instead of the raw listener, so each token handed
        // back goes through the main-thread post.
        BiddingTokenListener tokenListener = token -> notifyBiddingToken(listener, token);
        bidTokenGenerator.getClass();
        DateTimeFormatter dateTimeFormatter = TimeUtils.isoFormatter;
        long currentTimeMillis = System.currentTimeMillis();
        WaveLogger.instance.trace(LogCategory.BidTokenGeneration, "Generating a new token", TuplesKt.to("CreationStartTime", Long.valueOf(currentTimeMillis)));
        Boolean collectionDisabled = bidTokenGenerator.featureConfig.enabled;
        // Feature collection runs only when the flag is present and false; null or true skips to
        // building the token directly at the end.
        if (collectionDisabled != null && !collectionDisabled.booleanValue()) {
            // Collect device features within the configured timeout before the token is built
            Long timeout = bidTokenGenerator.featureConfig.updatedAt;
            // The value read from updatedAt serves as the collection timeout in milliseconds, with
            // 500 ms used when it is null.
            long timeoutMs = timeout != null ? timeout.longValue() : 500L;
            DeviceCollector deviceCollector = bidTokenGenerator.metricsReporter;
            CollectedFeaturesHandler featuresHandler = new CollectedFeaturesHandler(currentTimeMillis, bidTokenGenerator, tokenListener);
            // Without consent, the handler is invoked with null features right away and no
            // collection task is started.
            if (!deviceCollector.consentChecker.isGranted(deviceCollector.consentScope)) {
                WaveLogger.instance.trace(LogCategory.DeviceFeatures, LogCategory.Consent, "Device features collection blocked by consent");
                featuresHandler.invoke(null);
                return;
            }
            Iterable features = DeviceFeature.ALL;
            // The map is sized from the feature count, assuming 10 when the source is not a
            // collection, with a floor of 16; LinkedHashMap keeps the tasks in the order of
            // DeviceFeature.ALL.
            LinkedHashMap tasks = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(features, 10)), 16));
            for (Object feature : features) {
                tasks.put(feature, new FeatureCollectionTask((DeviceFeature) feature, deviceCollector));
            }
            // All tasks run on the lazily created runner; when they finish or timeoutMs passes,
            // CollectionResultHandler forwards the outcome to featuresHandler.
            ConcurrentTasks.invokeAllWithTimeout(deviceCollector.settings, tasks, (TaskRunner) deviceCollector.lazyValue.getValue(), timeoutMs, new CollectionResultHandler(deviceCollector, featuresHandler));
            return;
        }
        // No features are collected on this path, so the token is built immediately with null in
        // both feature arguments.
        bidTokenGenerator.generateBidToken(tokenListener, currentTimeMillis, null, null);
    }

    public final void loadAd(String adUnitId, AdType adType, String placementId, Function1 onAdReady, Function1 onAdRetrievalError) {
        DateTimeFormatter dateTimeFormatter = TimeUtils.isoFormatter;
        long currentTimeMillis = System.currentTimeMillis();
        WaveLogger.instance.debug(LogCategory.Network, LogCategory.Load, "Retrieving a new ad", TuplesKt.to(PlacementTypeSingleton.INSTANCE, adType.toPlacementType()), TuplesKt.to(AdTokenKeys.INSTANCE, adUnitId), TuplesKt.to(PlacementId.INSTANCE, placementId));
        // The start time taken above travels with the response listener, which also gets this
        // manager and both user callbacks.
        AdLoadResponseListener responseListener = new AdLoadResponseListener(currentTimeMillis, adType, onAdRetrievalError, placementId, this, onAdReady);
        RetrievalFailureHandler failure = new RetrievalFailureHandler(adType, adUnitId, placementId, onAdRetrievalError);
        SspServiceClient sspClient = this.client;
        sspClient.getClass();
        // The request carries only the ad unit id, with an empty byte payload in its second field.
        StringValueMessage request = new StringValueMessage(adUnitId, ByteString.EMPTY);
        // Builds a call to SSPService/GetAdm that decodes replies with NetworkConfig.ADAPTER,
        // attaching metadata read from requestMetadata at the moment of this load.
        GrpcCall grpcCall = CallFactory.withMetadata(((DefaultClientFactory) sspClient.transport).client.newCall(new GrpcMethod("/ssp.service.v1.SSPService/GetAdm", StringValueMessage.ADAPTER, NetworkConfig.ADAPTER)), sspClient.requestMetadata.get());
        FixedBackoff scheduler = FixedBackoff.INSTANCE;
        GrpcCallWrapper retryingCall = new GrpcCallWrapper(request, grpcCall, new GrpcCallConfig(3, 1000L, scheduler));
        // Success goes to responseListener and failure goes to the RetrievalFailureHandler built
        // with the ad type and both ids.
        retryingCall.enqueue(responseListener, failure);
    }

    /**
     * Shows a loaded ad at most once. The start event fires first, then the ad is taken out of
     * pendingAds and shown only if the listener type matches the ad type; any other outcome ends
     * in the failure path.
     */
    public final void showAd(final String uuid, String adUnitId, AdType adType, PrivonorAdsFullscreenAdListener listener) {
        AnalyticsTracker adEventDispatcher = this.adStateRegistry;
        DateTimeFormatter dateTimeFormatter = TimeUtils.isoFormatter;
        final AdShowStartEvent event = new AdShowStartEvent(uuid, adUnitId, System.currentTimeMillis());
        adEventDispatcher.getClass();
        WaveLogger.instance.trace(LogCategory.AdState, "Triggering ad show start", TuplesKt.to(AdIdState.INSTANCE, uuid), TuplesKt.to(PlacementId.INSTANCE, adUnitId));
        // Extra listeners receive the start event even when the show later fails because no ad is
        // available.
        Iterator it = adEventDispatcher.getExtraListeners().iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(event);
        }
        // Removing the entry rather than reading it means a uuid can be shown at most once; the
        // entry is gone even if the listener type check below fails.
        AdData loadedAd = this.pendingAds.remove(uuid);
        Unit unit = null;
        if (loadedAd != null) {
            // INTERSTITIAL needs an interstitial listener; every other ad type goes to the
            // rewarded branch and needs a rewarded listener, otherwise unit stays null.
            if (adType == AdType.INTERSTITIAL) {
                PrivonorAdsInterstitialAdListener interstitialListener = listener instanceof PrivonorAdsInterstitialAdListener ? (PrivonorAdsInterstitialAdListener) listener : null;
                if (interstitialListener != null) {
                    this.showController.show(loadedAd.adContent, adUnitId, new InterstitialShowListener(loadedAd, interstitialListener, this, this.eventSink));
                    unit = Unit.INSTANCE;
                }
            } else {
                PrivonorAdsRewardedAdListener rewardedListener = listener instanceof PrivonorAdsRewardedAdListener ? (PrivonorAdsRewardedAdListener) listener : null;
                if (rewardedListener != null) {
                    this.showController.show(loadedAd.adContent, adUnitId, new RewardedShowListener(loadedAd, rewardedListener, this, this.eventSink));
                    unit = Unit.INSTANCE;
                }
            }
        }
        // unit is still null when no ad was stored under uuid or the listener did not match; for
        // example, a rewarded ad paired with a listener that is only interstitial lands here.
        if (unit == null) {
            WaveLogger.instance.error(LogCategory.Show, "Show failed due to unavailability", TuplesKt.to(PlacementTypeSingleton.INSTANCE, adType.toPlacementType()), TuplesKt.to(AdIdState.INSTANCE, uuid));
            this.adStateRegistry.dispatchShowFailure(uuid, new ClientRequest(uuid, adUnitId, null, null, FailureReason.AD_NOT_AVAILABLE, 28));
            // The caller's failure callback is posted to the main thread after the failure has
            // been logged and dispatched.
            MainThreadPoster.runOnMainThread(new ShowFailureCallback(adType, uuid, listener));
        }
    }
}
