/*
 * Binds the ad activity's layout. inflate builds the root FrameLayout without a parent, then the
 * constructor looks up each view by id and wraps the info bar and sheet container in nested
 * bindings. A missing id throws at construction, and so does a view of a different type, when it
 * is assigned to its typed field. A layout change therefore fails as soon as the screen is built.
 * getRoot hands the root to the activity.
 */
package io.privonor.wave;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.BottomSheetView;
import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.CountDownView;
import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.DismissButtonView;
import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.FoldableBannerView;
import io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget.SparkleContainerLayout;

/**
 * View binding for the privonor_ads_activity_ad_view layout of the ad activity, with the included
 * info bar (adOverlay) and bottom-sheet content (sheetContent).
 */
public final class AdViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout contentRoot;
    public final FrameLayout container;
    public final FrameLayout mainContainer;
    public final FrameLayout adContainer;
    public final ImageView frameImage;
    public final FrameLayout webContainer;
    public final FrameLayout overlayContainer;
    public final FrameLayout clickContainer;
    public final FrameLayout overlayView;
    public final ProgressBar progressBar;
    public final FrameLayout header;
    public final Overlay adOverlay;
    public final ImageView soundControl;
    public final CountDownView countdownTimerView;
    public final DismissButtonView skipButton;
    public final DismissButtonView closeButton;
    public final FoldableBannerView popUpBanner;
    public final LinearLayout footer;
    public final FrameLayout installButton;
    public final SparkleContainerLayout animationView;
    public final ImageView animatedIcon;
    public final ImageView advertiserInfo;
    public final BottomSheetView bottomSheet;
    public final SheetContent sheetContent;

    private AdViewBinding(FrameLayout root) {
        this.rootView = root;
        // contentRoot is the root itself, not a child, so rootView and contentRoot refer to the
        // same FrameLayout.
        this.contentRoot = root;
        this.container = find(root, R.id.ad_container);
        this.mainContainer = find(root, R.id.main_container);
        this.adContainer = find(root, R.id.video_container);
        this.frameImage = find(root, R.id.ad_image_holder);
        this.webContainer = find(root, R.id.html_container);
        this.overlayContainer = find(root, R.id.install_prompt_container);
        this.clickContainer = find(root, R.id.button_container);
        this.overlayView = find(root, R.id.loader);
        this.progressBar = find(root, R.id.loader_progress);
        this.header = find(root, R.id.text_container);
        // The info bar is found as a FrameLayout, and Overlay then looks up its children inside
        // that bar only.
        this.adOverlay = new Overlay(find(root, R.id.bottom_info_bar));
        this.soundControl = find(root, R.id.mute);
        this.countdownTimerView = find(root, R.id.countdown_close);
        this.skipButton = find(root, R.id.skip_video);
        this.closeButton = find(root, R.id.close);
        this.popUpBanner = find(root, R.id.popup_banner);
        this.footer = find(root, R.id.bottom_container);
        this.installButton = find(root, R.id.video_install_button_container);
        this.animationView = find(root, R.id.video_install_sparkle_cont);
        this.animatedIcon = find(root, R.id.video_install_button_icon);
        this.advertiserInfo = find(root, R.id.shield);
        this.bottomSheet = find(root, R.id.bottom_sheet);
        // The sheet container must be a LinearLayout, because SheetContent takes one. Its views
        // are then searched for within that container alone.
        this.sheetContent = new SheetContent(find(root, R.id.bottom_sheet_container));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdViewBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and without attaching, so the caller must add
        // the returned root to a window or view itself.
        return new AdViewBinding((FrameLayout) inflater.inflate(R.layout.privonor_ads_activity_ad_view, null, false));
    }

    /** Looks a required view up, naming the first missing one as the generated bindings do. */
    static <T extends View> T find(View root, int id) {
        // findChildViewById searches only beneath root, not root itself, and returns null when no
        // descendant has the id.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the id in the form package:id/name, so the message names the
            // exact view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /** The info bar over the ad (layout privonor_ads_bottom_info_bar). */
    public static final class Overlay implements ViewBinding {
        private final FrameLayout rootView;
        public final LinearLayout topBar;
        public final ImageView infoButton;

        Overlay(FrameLayout root) {
            this.rootView = root;
            // Both lookups are limited to the info bar, so an id that exists only elsewhere in the
            // layout still fails here.
            this.topBar = find(root, R.id.info_container);
            this.infoButton = find(root, R.id.info);
        }

        @Override
        public FrameLayout getRoot() {
            return rootView;
        }
    }

    /** The bottom sheet's content (layout privonor_ads_bottom_sheet). */
    public static final class SheetContent implements ViewBinding {
        private final LinearLayout rootView;
        public final ImageView toggleButton;
        public final SheetHeader sheetHeader;
        public final TextView licenseLink;
        public final TextView privacyLink;

        SheetContent(LinearLayout root) {
            this.rootView = root;
            this.toggleButton = find(root, R.id.close_sheet);
            // The logo image is found under the sheet container and exposed only as SheetHeader's
            // handle.
            this.sheetHeader = new SheetHeader(find(root, R.id.logo));
            this.licenseLink = find(root, R.id.button_system_info);
            this.privacyLink = find(root, R.id.button_privacy_policy);
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }

    /** The sheet's header, whose handle toggles the sheet. */
    public static final class SheetHeader {
        public final ImageView handle;

        SheetHeader(ImageView handle) {
            this.handle = handle;
        }
    }
}
