/*
 * Runs an ad's close flow and overlay views for subclasses that supply the creative-state hooks.
 * initialize runs setupViews and then attaches the close listener. A close click logs, reports the
 * click, gets the next state from prepareAd and passes it to finish, which stops the shared
 * scheduler before bindAd runs. dismiss takes the same prepare-and-finish path without logging or
 * reporting. startAnimation queues its close and countdown callbacks on that same scheduler.
 */
package io.privonor.wave;

import android.view.View;

import com.iab.omid.library.ogury.adsession.FriendlyObstructionPurpose;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class AdPresenterBase {

    public final AdShowViewModel presenter;

    public final AdViewBinding views;

    public AdPresenterBase(AdShowViewModel presenter, AdViewBinding views) {
        this.presenter = presenter;
        this.views = views;
    }

    public void initialize() {
        setupViews();
        // Attached after setupViews, so subclass setup has finished before a click can reach
        // onCloseClicked.
        views.closeButton.setOnClickListener(view -> AdPresenterBase.onCloseClicked(this, view));
    }

    public abstract void setupViews();

    public static final void onCloseClicked(AdPresenterBase adPresenterBase, View view) {
        Pair[] pairArr;
        WaveLogger waveLogger = WaveLogger.INSTANCE;
        LogCategory logCategory = LogCategory.AdState;
        AdInfo adUnit = adPresenterBase.presenter.adUnit;
        // With no ad unit, or when asPairs yields null, an empty array is logged instead, so trace
        // never receives null.
        if (adUnit == null || (pairArr = adUnit.asPairs()) == null) {
            pairArr = new Pair[0];
        }
        waveLogger.trace(logCategory, "Close button was clicked", Arrays.copyOf(pairArr, pairArr.length));
        AdShowViewModel adShowViewModel = adPresenterBase.presenter;
        // Dereferences presenter so a null one throws NullPointerException here, before the click
        // is reported.
        adShowViewModel.getClass();
        adShowViewModel.handleClick(AdButtonType.CLOSE_BUTTON, null, null);
        adPresenterBase.finish(adPresenterBase.prepareAd(adPresenterBase.presenter.currentCreative));
    }


    public final void finish(CreativeViewState adCreative) {
        TaskScheduler scheduler = this.presenter.scheduler;
        // Queued tasks are dropped in every case; the tick callback, executor and running flag are
        // reset only when the scheduler was running.
        scheduler.pendingTasks.clear();
        if (scheduler.running) {
            scheduler.handler.removeCallbacks(scheduler.tickTask);
            scheduler.executor.shutdownNow();
            scheduler.running = false;
        }
        // Runs after the scheduler's queued work has been cleared, so tasks queued before finish
        // are not left waiting to run after the new state is bound.
        bindAd(adCreative);
    }

    public final void hideViews() {
        views.soundControl.setVisibility(View.GONE);
        views.closeButton.setVisibility(View.GONE);
        views.skipButton.setVisibility(View.GONE);
        views.overlayView.setVisibility(View.GONE);
        views.popUpBanner.setVisibility(View.GONE);
        views.installButton.setVisibility(View.GONE);
        views.animatedIcon.clearAnimation();
        views.animationView.clearAnimation();
        views.animationView.stop();
    }

    public abstract CreativeViewState prepareAd(CreativeViewState adCreative);

    public abstract void bindAd(CreativeViewState adCreative);

    public final void dismiss(CreativeViewState adCreative) {
        finish(prepareAd(adCreative));
    }

    public final void startAnimation(CloseTrigger closeTrigger, final CloseAction closeAction, long j, boolean z, ButtonTimer buttonTimer) {
        // The close callback is queued after delay j whether or not z is set.
        this.presenter.scheduler.scheduleDelayed(j, ScheduleMode.DELAYED, new CloseCallback(closeTrigger, this, closeAction));
        // When z is true no countdown is shown; otherwise the timer view takes the buttonTimer
        // style and CallbackFunction is queued at once, carrying j.
        if (z) {
            return;
        }
        views.countdownTimerView.setTimer(buttonTimer);
        this.presenter.scheduler.scheduleDelayed(0L, ScheduleMode.DELAYED, new CallbackFunction(j, this));
    }

    /**
     * Always shows the countdown (z false) with the CIRCLE timer.
     */
    public static void startCircleAnimation$default(AdPresenterBase adPresenterBase, CloseTrigger closeTrigger, CloseAction closeAction, long j) {
        adPresenterBase.startAnimation(closeTrigger, closeAction, j, false, ButtonTimer.CIRCLE);
    }

    public abstract void release();


    /**
     * Sound control counts as video controls, skip and close as close-ad, and the other four as
     * other; the list is mutable so callers can append.
     */
    public final List<ObstructionEntry> getObstructions() {
        ObstructionEntry[] objArr = new ObstructionEntry[7];
        objArr[0] = new ObstructionEntry(this.views.soundControl, FriendlyObstructionPurpose.VIDEO_CONTROLS, "SoundControl");
        objArr[1] = new ObstructionEntry(this.views.skipButton, FriendlyObstructionPurpose.CLOSE_AD, "SkipVideo");
        objArr[2] = new ObstructionEntry(this.views.closeButton, FriendlyObstructionPurpose.CLOSE_AD, "CloseAd");
        objArr[3] = new ObstructionEntry(this.views.countdownTimerView, FriendlyObstructionPurpose.OTHER, "CountdownTimerView");
        objArr[4] = new ObstructionEntry(this.views.advertiserInfo, FriendlyObstructionPurpose.OTHER, "AdvertiserInfo");
        objArr[5] = new ObstructionEntry(this.views.installButton, FriendlyObstructionPurpose.OTHER, "InstallButton");
        objArr[6] = new ObstructionEntry(this.views.popUpBanner, FriendlyObstructionPurpose.OTHER, "PopUpBanner");
        return CollectionsKt.mutableListOf(objArr);
    }

}
