/*
 * Bridges MRAID container callbacks to the video ad presenter. A close request finishes the ad, a
 * companion click is logged and tracked, and a shown web view notifies the presenter and may open
 * an OMID session. A failure reports a companion show error and then dismisses the ad. Each log
 * line carries the pairs of controller.presenter.adUnit.
 */
package io.privonor.wave;

import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class MraidEventHandler
  implements AdContainerCallback
{
  /**
   * Receives every forwarded event and also serves as the container's touch listener.
   */
  public final VideoAdPresenter controller;
  /**
   * Supplies the OMID flag and placement id read in onShow.
   */
  public final AdConfig adData;
  
  public MraidEventHandler(VideoAdPresenter paramVideoAdPage, AdConfig paramRewardedAdUnit)
  {
    controller = paramVideoAdPage;
    adData = paramRewardedAdUnit;
  }
  
  public final void onClose()
  {
    WaveLogger localWaveLogger = WaveLogger.instance;
    LogCategory localLogCategory = LogCategory.Show;
    AdInfo localAdLogContext = controller.presenter.adUnit;
    Pair[] arrayOfPair;
    if (localAdLogContext != null) {
      arrayOfPair = localAdLogContext.asPairs();
    } else {
      arrayOfPair = null;
    }
    // Without an ad unit, trace still gets a non-null, empty context array.
    if (arrayOfPair == null) {
      arrayOfPair = new Pair[0];
    }
    localWaveLogger.trace(localLogCategory, "Dismissing mraid because of close mraid call", Arrays.copyOf(arrayOfPair, arrayOfPair.length));
    // Closing finishes with the result of prepareAd for the current creative, unlike onFailure,
    // which dismisses it.
    controller.finish(controller.prepareAd(controller.presenter.currentCreative));
  }
  
  public final void onOpen(String paramString)
  {
    WaveLogger localWaveLogger = WaveLogger.instance;
    LogCategory localLogCategory = LogCategory.Video;
    AdInfo localAdLogContext = controller.presenter.adUnit;
    Pair[] arrayOfPair;
    if (localAdLogContext != null) {
      arrayOfPair = localAdLogContext.asPairs();
    } else {
      arrayOfPair = null;
    }
    if (arrayOfPair == null) {
      arrayOfPair = new Pair[0];
    }
    localWaveLogger.trace(localLogCategory, "HTML companion was clicked", Arrays.copyOf(arrayOfPair, arrayOfPair.length));
    // The string from the open call is handed unchanged to click tracking.
    controller.presenter.trackCompanionClick(paramString);
  }
  
  public final void onShow(WebView paramWebView)
  {
    // The presenter is told about the display before any OMID work, so this runs even when hasOmid
    // is false.
    controller.presenter.onCreativeShown();
    // The OMID session is started only when the ad lists OMID among its APIs.
    if (adData.hasOmid)
    {
      OmidSessionManager localOmidSessionManager = controller.omidSessionManager;
      String str = adData.placementId;
      AdDisplayType localAdDisplayType = AdDisplayType.HtmlDisplay;
      List localList1 = controller.getObstructions();
      List localList2 = CollectionsKt.emptyList();
      MainThreadCheck.check();
      if (localAdDisplayType != AdDisplayType.NativeDisplay && localAdDisplayType != AdDisplayType.NativeVideo) {
        // An HTML display session starts at once on the given web view, with null in the fourth
        // argument, an empty list and the controller's obstructions.
        localOmidSessionManager.startSession(str, localAdDisplayType, paramWebView, null, localList2, localList1);
        return;
      }
      // native sessions are started on the main thread
      MainThreadPoster.post(new StartSessionTask(localOmidSessionManager, str, localAdDisplayType, paramWebView, localList2, localList1));
    }
  }
  
  public final void onFailure(MraidError paramMraidError)
  {
    WaveLogger localWaveLogger = WaveLogger.instance;
    LogCategory localLogCategory = LogCategory.Show;
    AdInfo localAdLogContext = controller.presenter.adUnit;
    Pair[] arrayOfPair;
    if (localAdLogContext != null) {
      arrayOfPair = localAdLogContext.asPairs();
    } else {
      arrayOfPair = null;
    }
    if (arrayOfPair == null) {
      arrayOfPair = new Pair[0];
    }
    localWaveLogger.trace(localLogCategory, "Dismissing mraid because of onFailure call", Arrays.copyOf(arrayOfPair, arrayOfPair.length));
    // The MRAID error is wrapped and reported as a companion show error before the creative is
    // dismissed.
    controller.presenter.reportShowError(AdEventType.COMPANION, new CompanionAdEvent(paramMraidError));
    controller.dismiss(controller.presenter.currentCreative);
  }
  
  public final View.OnTouchListener getTouchListener()
  {
    // The controller itself handles touches on the container.
    return controller;
  }
}
