/*
 * Bridges an MRAID ad container's callbacks to the install-prompt presenter that hosts it. Opens
 * are forwarded as creative clicks. A show marks the creative as shown and may start an OMID
 * measurement session on the WebView. A close or a failure is logged with the ad unit's pairs
 * before the current creative is finished or dismissed. The host and the ad data are set once at
 * construction and read on every callback.
 */
package io.privonor.wave;

import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class MraidController implements AdContainerCallback {
    /**
     * Ad data read only in onShow, where just its hasOmid flag and placementId are used.
     */
    public final MainPageInfo adData;
    public final InstallPromptPresenter host;

    public MraidController(InstallPromptPresenter installPromptPresenter, MainPageInfo mainPageInfo) {
        this.host = installPromptPresenter;
        this.adData = mainPageInfo;
    }

    @Override // io.privonor.wave.AdContainerCallback
    public final void onOpen(String url) {
        // The container's URL is passed through as a CREATIVE click with a null middle argument.
        this.host.presenter.handleClick(AdButtonType.CREATIVE, null, url);
    }

    @Override // io.privonor.wave.AdContainerCallback
    public final void onClose() {
        WaveLogger waveLogger = WaveLogger.instance;
        LogCategory logCategory = LogCategory.Show;
        AdInfo adInfo = this.host.presenter.adUnit;
        Pair[] pairs;
        // A missing ad unit and a null from asPairs both end in an empty array, so the log call
        // always gets a non-null varargs list.
        if (adInfo != null) {
            pairs = adInfo.asPairs();
        } else {
            pairs = null;
        }
        if (pairs == null) {
            pairs = new Pair[0];
        }
        waveLogger.log(logCategory, "Dismissing mraid because of close mraid call", Arrays.copyOf(pairs, pairs.length));
        InstallPromptPresenter installPromptPresenter = this.host;
        // The current creative goes through prepareAd and the result is handed to finish;
        // onFailure instead calls dismiss on the creative directly.
        installPromptPresenter.finish(installPromptPresenter.prepareAd(installPromptPresenter.presenter.currentCreative));
    }

    @Override // io.privonor.wave.AdContainerCallback
    public final void onShow(WebView webView) {
        this.host.presenter.onCreativeShown();
        MainPageInfo mainPageInfo = this.adData;
        // The measurement session is started only for ads that list OMID; otherwise showing the
        // prompt is the only effect.
        if (mainPageInfo.hasOmid) {
            OmidSessionManager omidSessionManager = this.host.getOmidSessionManager();
            String str = mainPageInfo.placementId;
            AdDisplayType adDisplayType = AdDisplayType.HtmlDisplay;
            List<ObstructionEntry> obstructions = this.host.getObstructions();
            List<VastVerificationScript> emptyList = CollectionsKt.emptyList();
            // getClass is called only for its side effect: a null session manager throws
            // NullPointerException here, before any session work starts.
            omidSessionManager.getClass();
            MainThreadCheck.check();
            // The type is fixed to HtmlDisplay above, so the session starts directly in this call;
            // only native display types would be wrapped in a StartSessionTask for
            // MainThreadPoster.
            if (adDisplayType == AdDisplayType.NativeDisplay || adDisplayType == AdDisplayType.NativeVideo) {
                MainThreadPoster.post(new StartSessionTask(omidSessionManager, str, adDisplayType, webView, emptyList, obstructions));
            } else {
                // HTML ads pass the WebView itself, a null fourth argument and no verification
                // scripts.
                omidSessionManager.startSession(str, adDisplayType, webView, null, emptyList, obstructions);
            }
        }
    }

    @Override // io.privonor.wave.AdContainerCallback
    public final void onFailure(MraidError mraidError) {
        WaveLogger waveLogger = WaveLogger.instance;
        LogCategory logCategory = LogCategory.Show;
        AdInfo adInfo = this.host.presenter.adUnit;
        Pair[] pairs;
        if (adInfo != null) {
            pairs = adInfo.asPairs();
        } else {
            pairs = null;
        }
        if (pairs == null) {
            pairs = new Pair[0];
        }
        waveLogger.log(logCategory, "Dismissing mraid because of onFailure call", Arrays.copyOf(pairs, pairs.length));
        // The error is reported as a MAIN show error wrapped in a CompanionAdEvent, and only then
        // is the creative dismissed.
        this.host.presenter.reportShowError(AdEventType.MAIN, new CompanionAdEvent(mraidError));
        AdPresenterBase adPresenterBase = this.host;
        adPresenterBase.dismiss(adPresenterBase.presenter.currentCreative);
    }

    @Override // io.privonor.wave.AdContainerCallback
    public final View.OnTouchListener getTouchListener() {
        // The host presenter serves as the container's touch listener.
        return this.host;
    }
}
