package app.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import adn.analytics.FeatureKey;

/** The host app's part: calls each part's public start and logs what comes back. */
public class HostActivity extends Activity {
    static final String TAG = "HostApp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "adn.analytics FeatureKey.fromKey(\"session_id\") = " + FeatureKey.Companion.fromKey("session_id"));

        // com/iab
        com.iab.omid.library.ogury.adsession.AdSession omid = com.iab.omid.library.ogury.adsession.AdSession.createAdSession(
                com.iab.omid.library.ogury.adsession.AdSessionConfiguration.createAdSessionConfiguration(com.iab.omid.library.ogury.adsession.CreativeType.HTML_DISPLAY,
                        com.iab.omid.library.ogury.adsession.ImpressionType.BEGIN_TO_RENDER, com.iab.omid.library.ogury.adsession.Owner.NATIVE, com.iab.omid.library.ogury.adsession.Owner.NONE, false),
                com.iab.omid.library.ogury.adsession.AdSessionContext.createHtmlAdSessionContext(com.iab.omid.library.ogury.adsession.Partner.createPartner("host", "1.0"), new android.webkit.WebView(this), null, null));
        omid.start();
        Log.i(TAG, "com.iab OMID session " + omid.getAdSessionId() + " active: " + com.iab.omid.library.ogury.internal.AdSessionRegistry.getInstance().getActiveSessions().contains(omid));

        try {
            Log.i(TAG, "com.ogury OguryTestHooks.activate(\"host-has-no-key\") = "
                    + com.ogury.core.internal.OguryTestHooks.INSTANCE.activate("host-has-no-key"));
        } catch (java.security.NoSuchAlgorithmException e) {
            Log.e(TAG, "com.ogury OguryTestHooks.activate failed", e);
        }

        com.galdelia.android.GaldeliaSDK galdelia = com.galdelia.android.GaldeliaSDK.start(getApplication());
        Log.i(TAG, "com.galdelia GaldeliaSDK.start -> ready=" + com.galdelia.android.GaldeliaSDK.autoTrackingReady.get()
                + ", consent=" + galdelia.consentFilter.consentState + ", profile=" + galdelia.userProfile.getProfile().toScalarMap());

        System.setProperty(com.vungle.ads.internal.AnalyticsClient.SERVICE_URL_PROPERTY, com.vungle.ads.service.AdServiceStandIn.start());
        Log.i(TAG, "com.vungle EmbeddedBrowserManager.launch = " + com.vungle.ads.internal.embeddedbrowser.EmbeddedBrowserManager.INSTANCE.launch(
                this, com.vungle.ads.internal.embeddedbrowser.PolicyBuilder.buildPolicy(new com.vungle.ads.internal.model.AdConfigEntry(null, null, null, java.util.List.of("market"))),
                com.vungle.ads.internal.embeddedbrowser.BrowserSource.BANNER, null, this, "https://example.com/landing", null));

        // com/bytedance
        com.bytedance.sdk.openadsdk.core.SdkContext.setContext(this);
        Log.i(TAG, "bytedance db = " + com.bytedance.sdk.openadsdk.core.db.DbHelperProvider.getDbHelper(this).getWritableDatabase().getPath());

        // com/fyber
        new com.fyber.inneractive.sdk.flow.nativead.IconLoader(new com.fyber.inneractive.sdk.response.nativead.NativeAssetResponse(2, null),
                (r, e, resp) -> Log.i(TAG, "fyber asset loaded: " + r.uri)).onLoadResult(android.net.Uri.parse("file:///icon.1"), null, false);

        // sg/bigo
        sg.bigo.ads.stability.StabilityManager stability = new sg.bigo.ads.stability.StabilityManager();
        new sg.bigo.ads.stability.StabilityStore(this, stability).load();
        stability.configure(0b1111, 600);
        stability.recordRequest(stability.recordEvent(new sg.bigo.ads.network.RequestInfo("https://ads.example/x", 0, "host")));
        Log.i(TAG, "bigo stability window = " + stability.buckets.get(0).toJson());

        // io/bidmachine
        Log.i(TAG, "bidmachine files dir fingerprint = " + new io.bidmachine.analytics.internal.file.FileFingerprint() {
            @Override public java.io.File resolveFile(io.bidmachine.analytics.ReaderConfig.Rule rule) { return new java.io.File(rule.getPath()); }
        }.read(new io.bidmachine.analytics.ReaderConfig.Rule("files", getFilesDir().getPath()), null));

        // com/unity3d
        try {
            System.setProperty("unity3d.ads.serviceUrl", com.unity3d.adservice.AdServiceStandIn.start().url());
        } catch (java.io.IOException e) {
            Log.i(TAG, "com.unity3d ad service stand-in: " + e);
        }
        com.unity3d.ads.UnityAds.initialize(this, initError ->
                // com/unity3d: one header-bidding token, asked for once the SDK is initialized
                com.unity3d.ads.UnityAds.getToken(token -> Log.i(TAG, "com.unity3d UnityAds.getToken = " + token)));
        com.unity3d.ads.RewardedOffersAd.load(new com.unity3d.ads.LoadConfiguration("rewardedOffers"),
                (ad, error) -> Log.i(TAG, "com.unity3d RewardedOffersAd.load: ad=" + ad + " error=" + error));

        // com/unity3d: one ad shown whose page asks to open a URL, the host's own link (Robolectric runs no page script, so
        // the host posts the page's OPEN_URL message to the shown page's adViewer; the answer goes back to the page)
        com.unity3d.ads.RewardedOffersAd.load(new com.unity3d.ads.LoadConfiguration("rewardedOffersShown"), (ad, error) -> {
            if (ad == null) { Log.i(TAG, "com.unity3d RewardedOffersAd.load(rewardedOffersShown): error=" + error); return; }
            ad.show(this, null, null);
            new android.os.Handler(getMainLooper()).post(() -> com.unity3d.services.core.di.ServiceProvider.getRegistry()
                    .<com.unity3d.ads.core.data.repository.AdRepository>resolveService(new com.unity3d.services.core.di.ServiceKey("",
                            kotlin.jvm.JvmClassMappingKt.getKotlinClass(com.unity3d.ads.core.data.repository.AdRepository.class)))
                    .getAllAds().values().stream().map(shown -> ((com.unity3d.ads.adplayer.DeferredAdPlayer) shown.getAdPlayer()).getCreatedWebViewContainer())
                    .filter(java.util.Objects::nonNull).forEach(page -> page.postMessage(
                            "{\"eventType\":\"OPEN_URL\",\"url\":\"hostapp://offer\",\"flags\":[{\"value\":1073741824,\"minSdk\":1}]}")));
        });

        // com/elvovia
        try {
            System.setProperty("elvovia.ad.server", new standin.elvovia.AdServiceStandIn().baseUrl());
        } catch (java.io.IOException e) {
            Log.e(TAG, "com.elvovia stand-in service", e);
        }
        // com/elvovia: one loaded ad shown in a container of this activity
        android.widget.FrameLayout elvoviaContainer = new android.widget.FrameLayout(this);
        addContentView(elvoviaContainer, new android.view.ViewGroup.LayoutParams(640, 360));
        com.elvovia.ad.FiveAd.initialize(this, new com.elvovia.ad.FiveAdConfig("host-app")).loadAd("host-slot", (slotId, ad, errorCode) -> {
            Log.i(TAG, "com.elvovia FiveAd.loadAd(" + slotId + ") = " + (ad == null ? null : ad.getCreativeType()) + " / " + errorCode);
            if (ad != null) {
                ad.show(elvoviaContainer);
                Log.i(TAG, "com.elvovia ad shown in the host's container");
            }
        });

        try {
            io.adn.standin.AdnAdServiceStandIn adnService = io.adn.standin.AdnAdServiceStandIn.start();
            System.setProperty("io.adn.sdk.endpoint", adnService.url());
            io.adn.sdk.publisher.AdnSdk.initialize(this);
            Log.i(TAG, "io.adn AdnSdk.initialize, setPublisherSignals = "
                    + io.adn.sdk.publisher.AdnSdk.setPublisherSignals("{\"level\":1}") + "\n" + io.adn.sdk.publisher.AdnSdk.getSdkInfo());
        } catch (java.io.IOException e) {
            Log.e(TAG, "io.adn stand-in service", e);
        }

        com.renlarix.sdk.NativeInterstitialAdLayout.show(new com.renlarix.sdk.RenlaRixNativeAd(this, new android.view.View(this)),
                () -> Log.i(TAG, "com.renlarix NativeInterstitialAdLayout closed"));
        Log.i(TAG, "com.renlarix NativeInterstitialAdLayout.show started the interstitial");

        // com/renlarix: one VPAID ad through VastAdRenderer, its script served by the stand-in (stubs/standin/renlarix),
        // and one redirect counter sent to the stand-in's telemetry (system property renlarix.telemetry.url)
        try {
            standin.renlarix.RenlarixStandIn renlarix = new standin.renlarix.RenlarixStandIn();
            System.setProperty(com.renlarix.sdk.telemetry.metricslogging.MetricsMfxImpl.TELEMETRY_URL_PROPERTY, renlarix.telemetryUrl());
            android.widget.RelativeLayout vpaidContainer = new android.widget.RelativeLayout(this);
            addContentView(vpaidContainer, new android.view.ViewGroup.LayoutParams(-1, -1));
            vpaidContainer.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
                @Override public void onChildViewAdded(android.view.View parent, android.view.View child) {
                    Log.i(TAG, "com.renlarix VastAdRenderer: the VPAID page is in the container: " + child.getClass().getName());
                }
                @Override public void onChildViewRemoved(android.view.View parent, android.view.View child) {}
            });
            com.renlarix.videoplayer.VideoPlayer vpaidPlayer = new com.renlarix.videoplayer.VideoPlayer(this, java.util.List.of(),
                    java.util.Map.of(), java.util.List.of(), java.util.List.of(), null, java.util.List.of(), java.util.List.of());
            new com.renlarix.sdk.vast.VastAdRenderer(this, new com.renlarix.sdk.AdRendererConfig(true, null, false, 320, 250),
                    new com.renlarix.sdk.AdRendererListener() {
                        @Override public void onCreativeApiFrameworkChanged(com.renlarix.sdk.rtb.ApiFramework api) { Log.i(TAG, "com.renlarix VastAdRenderer creative: " + api); }
                        @Override public void onAdClicked(String url) { Log.i(TAG, "com.renlarix VastAdRenderer click " + url); }
                        @Override public void onRendererError(String message) { Log.i(TAG, "com.renlarix VastAdRenderer error " + message); }
                    }, vpaidPlayer, vpaidContainer, new com.renlarix.sdk.vast.VastAdRenderer.Listener() {
                        @Override public void onLoaded() { Log.i(TAG, "com.renlarix VastAdRenderer loaded"); }
                        @Override public void onImpression() { Log.i(TAG, "com.renlarix VastAdRenderer impression"); }
                        @Override public void onLifecycleEvent(com.renlarix.sdk.vast.VastAdRenderer.VastAdLifecycleEvent event) { Log.i(TAG, "com.renlarix VastAdRenderer " + event); }
                        @Override public void onClosed() { Log.i(TAG, "com.renlarix VastAdRenderer closed"); }
                        @Override public void onFailed(com.renlarix.sdk.internal.RtbLossReason reason) { Log.i(TAG, "com.renlarix VastAdRenderer failed: " + reason); }
                    }, null).load(new com.renlarix.videoplayer.model.VastLinear(null, new com.renlarix.videoplayer.model.VastTime("00:00:15"), null),
                    new com.renlarix.videoplayer.model.VastMediaFile(renlarix.vpaidScriptUrl("host-vpaid", 15, "https://example.com/landing"), 800));
            new com.renlarix.sdk.telemetry.loggers.RedirectMetricsHandler(new com.renlarix.sdk.telemetry.metricslogging.MetricsMfxImpl())
                    .reportCounter(new com.renlarix.sdk.telemetry.metricslogging.Metrics("redirect"), java.util.Map.of("host", "example.com", "hops", 1));
        } catch (java.io.IOException | org.json.JSONException e) {
            Log.e(TAG, "com.renlarix stand-in", e);
        }

        // io/privonor: InitProvider (declared in the manifest with io.privonor.wave.sdk.hash) started the SDK's one init
        Log.i(TAG, "io.privonor init started=" + io.privonor.wave.InitState.started.get() + ", ready=" + io.privonor.wave.InitState.ready.get()
                + ", debug version " + io.privonor.wave.debug.PrivonorWaveDebug.getVersionName());
        // io/privonor: the Wave and DSP APIs against the ad service stand-in (stubs/standin/privonor), set by its system properties
        new standin.privonor.PrivonorStandIn().start();
        io.privonor.wave.sdk.PrivonorWave.loadRewardedAd("rewarded-host", new io.privonor.wave.sdk.PrivonorAdListener() {
            @Override public void onAdLoaded(String placementId) {
                Log.i(TAG, "io.privonor PrivonorWave.loadRewardedAd(" + placementId + ") loaded, available="
                        + io.privonor.wave.sdk.PrivonorWave.isRewardedAdAvailable(placementId));
                io.privonor.wave.sdk.PrivonorWave.showRewardedAd(HostActivity.this, placementId, new io.privonor.wave.sdk.PrivonorRewardedAdShowListener() {
                    @Override public void onUserRewarded(String id) { Log.i(TAG, "io.privonor rewarded " + id); }
                    @Override public void onAdShown(String id) { Log.i(TAG, "io.privonor PrivonorWave.showRewardedAd(" + id + ") shown"); }
                    @Override public void onAdClosed(String id) { Log.i(TAG, "io.privonor ad closed " + id); }
                    @Override public void onError(io.privonor.wave.InjectionException error) { Log.i(TAG, "io.privonor show failed: " + error); }
                });
            }
            @Override public void onError(io.privonor.wave.InjectionException error) {
                Log.i(TAG, "io.privonor PrivonorWave.loadRewardedAd failed: " + error);
            }
        });
        io.privonor.wave.sdk.PrivonorWave.loadBannerAd(this, "banner-host", new io.privonor.wave.sdk.PrivonorBannerConfig(), new io.privonor.wave.sdk.banner.PrivonorBannerAdListener() {
            @Override public void onBannerAdLoaded() {
                io.privonor.wave.sdk.PrivonorWave.showBannerAd("banner-host");
                Log.i(TAG, "io.privonor PrivonorWave.loadBannerAd(banner-host) loaded and shown");
            }
            @Override public void onBannerAdLoadFailed(io.privonor.wave.InjectionException error) { Log.i(TAG, "io.privonor banner failed: " + error); }
            @Override public void onBannerAdDestroyed() { Log.i(TAG, "io.privonor banner destroyed"); }
        });
        io.privonor.wave.dsp.ads.PrivonorAds.initialize(getApplication(), "host-app", () -> {
            io.privonor.wave.dsp.ads.PrivonorAds.getBidToken(token -> Log.i(TAG, "io.privonor PrivonorAds.getBidToken = " + token.length() + " chars"));
            io.privonor.wave.dsp.ads.PrivonorAds.loadRewardedAdFromToken("rewarded-dsp", "rewarded-dsp", new io.privonor.wave.dsp.ads.PrivonorAdsRewardedAdLoadListener() {
                @Override public void onAdLoaded(io.privonor.wave.dsp.ads.PrivonorAdsRewardedAd ad) {
                    Log.i(TAG, "io.privonor PrivonorAds.loadRewardedAdFromToken loaded, available=" + ad.isAvailable());
                }
                @Override public void onAdLoadFailed(io.privonor.wave.dsp.ads.PrivonorAdsAdLoadFailureException error) {
                    Log.i(TAG, "io.privonor PrivonorAds.loadRewardedAdFromToken failed: " + error);
                }
            });
        });
    }
}
