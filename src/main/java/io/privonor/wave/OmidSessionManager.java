/*
 * Creates and starts Open Measurement ad sessions for shown ads and keeps each one, with its event
 * objects, in a lazily built map. startSession picks a configuration and a context from the
 * display type, registers the ad view and its friendly obstructions, then files the session under
 * a key made of session id and display type before starting it. The constructor hands this manager
 * to an OmidImpressionListener on the tracker's global listeners, and toDisplayType turns a shown
 * ad event into the display type that startSession takes.
 */
package io.privonor.wave;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.ogury.adsession.AdEvents;
import com.iab.omid.library.ogury.adsession.AdSession;
import com.iab.omid.library.ogury.adsession.AdSessionConfiguration;
import com.iab.omid.library.ogury.adsession.AdSessionContext;
import com.iab.omid.library.ogury.adsession.CreativeType;
import com.iab.omid.library.ogury.adsession.ImpressionType;
import com.iab.omid.library.ogury.adsession.Owner;
import com.iab.omid.library.ogury.adsession.Partner;
import com.iab.omid.library.ogury.adsession.VerificationScriptResource;
import com.iab.omid.library.ogury.adsession.media.MediaEvents;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class OmidSessionManager {
    public final Application application;
    public final AnalyticsTracker dispatcher;
    public final OmSdkResourceProvider settings;
    /**
     * Both values are built on first use by their provider objects and then reused, so all
     * sessions of this manager share one partner and one map.
     */
    public final Lazy partner = LazyKt.lazy(PartnerProvider.INSTANCE);
    public final Lazy sessionMap = LazyKt.lazy(SessionMapProvider.INSTANCE);

    /**
     * Only a main creative whose ad is an AdConfig becomes NativeDisplay; a main creative with any
     * other ad, a companion and an install prompt all become HtmlDisplay, so NativeVideo never
     * comes from here. A null creative fails at the switch with a NullPointerException.
     */
    public static final AdDisplayType toDisplayType(ShownAdEvent adEvent) {
        AdEventType slot = adEvent.creative;
        switch (slot) {
            case MAIN:
                if (adEvent.ad instanceof AdConfig) {
                    return AdDisplayType.NativeDisplay;
                }
                return AdDisplayType.HtmlDisplay;
            case COMPANION:
                return AdDisplayType.HtmlDisplay;
            case INSTALL_PROMPT:
                return AdDisplayType.HtmlDisplay;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public OmidSessionManager(Application application, OmSdkResourceProvider omSdkResourceProvider, AnalyticsTracker adEventDispatcher) {
        this.application = application;
        this.settings = omSdkResourceProvider;
        this.dispatcher = adEventDispatcher;
        // The listener is added only when a tracker is given, and it receives this manager before
        // the constructor returns.
        if (adEventDispatcher != null) adEventDispatcher.getGlobalListeners().add(new OmidImpressionListener(this));
    }

    public final void startSession(String sessionId, AdDisplayType adDisplayType, View view, String omidScript, List<VastVerificationScript> verificationScripts, List<ObstructionEntry> obstructions) {
        try {
            AdSessionConfiguration configuration;
            // Video counts its impression at begin-to-render and gives native code media events
            // too; native display waits for a viewable impression, has no media event owner and is
            // the only case with the trailing flag set.
            switch (adDisplayType) {
                case NativeVideo:
                    configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
                    break;
                case NativeDisplay:
                    configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.NATIVE_DISPLAY, ImpressionType.VIEWABLE, Owner.NATIVE, Owner.NONE, true);
                    break;
                case HtmlDisplay:
                    configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            AdSessionContext adSessionContext;
            switch (adDisplayType) {
                case NativeVideo:
                case NativeDisplay: {
                    // A null script is swapped for a string so the native context never receives
                    // null.
                    String scriptContent = omidScript == null ? "" : omidScript;
                    ArrayList<VerificationScriptResource> resources = new ArrayList<>();
                    ArrayList<VerificationScriptResource> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(verificationScripts, 10));
                    for (VastVerificationScript script : verificationScripts) {
                        String parameters = script.parameters;
                        VerificationScriptResource resource;
                        // With no parameters, or when the parameterized resource comes back null,
                        // the script falls back to a resource built from its URL alone. A
                        // malformed URL throws MalformedURLException, ending the call before any
                        // session is created or stored.
                        if (parameters == null
                                || (resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(script.type,
                                new URL(script.url), parameters)) == null) {
                            resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(script.url));
                        }
                        mapped.add(resource);
                    }
                    resources.addAll(mapped);
                    adSessionContext = AdSessionContext.createNativeAdSessionContext((Partner) this.partner.getValue(), scriptContent, resources, null, null);
                    break;
                }
                case HtmlDisplay:
                    // The HTML context needs a WebView, so any other view type ends in
                    // ClassCastException; the verification scripts and the script text are not
                    // used on this path.
                    adSessionContext = AdSessionContext.createHtmlAdSessionContext((Partner) this.partner.getValue(), (WebView) view, null, null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            AdSession createAdSession = AdSession.createAdSession(configuration, adSessionContext);
            createAdSession.registerAdView(view);
            for (ObstructionEntry obstructionEntry : obstructions) {
                createAdSession.addFriendlyObstruction(obstructionEntry.view, obstructionEntry.purpose, obstructionEntry.reason);
            }
            Map sessions = (Map) this.sessionMap.getValue();
            // Id abc shown as NativeDisplay gives key abc_NativeDisplay, so one id under two
            // display types keeps two holders, while starting the same key again reuses its holder
            // and replaces its session and events.
            String key = sessionId + "_" + adDisplayType.name();
            Object holder = sessions.get(key);
            if (holder == null) {
                holder = new OmidSessionHolder();
                sessions.put(key, holder);
            }
            OmidSessionHolder omidSessionHolder = (OmidSessionHolder) holder;
            // Only video sessions get MediaEvents; display holders leave that field as it was.
            boolean isVideo = adDisplayType == AdDisplayType.NativeVideo;
            MainThreadCheck.check();
            omidSessionHolder.adSession = createAdSession;
            // The event objects are made from the new session before start(), so start stays the
            // last step.
            omidSessionHolder.adEvents = AdEvents.createAdEvents(createAdSession);
            if (isVideo) {
                omidSessionHolder.mediaEvents = MediaEvents.createMediaEvents(createAdSession);
            }
            createAdSession.start();
        } catch (Throwable thrown) {
            // Every throwable is rethrown unchanged; the catch only lets checked exceptions leave
            // a method that declares none. A failure after the put leaves the holder stored with
            // its earlier or empty fields.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones such as MalformedURLException, unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
