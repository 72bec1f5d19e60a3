/*
 * Holds the video popup layout's root LinearLayout with its arrow image and label text, found once
 * by bind from a view already inflated from that layout; getRoot hands back the root.
 */
package io.privonor.wave.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.privonor.wave.R;

/** View binding for the privonor_ads_video_popup_layout layout (a LinearLayout root). */
public final class PrivonorAdsVideoPopupLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView videoClickButtonArrow;
    public final TextView videoClickButtonText;

    private PrivonorAdsVideoPopupLayoutBinding(LinearLayout rootView, ImageView videoClickButtonArrow,
                                               TextView videoClickButtonText) {
        this.rootView = rootView;
        this.videoClickButtonArrow = videoClickButtonArrow;
        this.videoClickButtonText = videoClickButtonText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PrivonorAdsVideoPopupLayoutBinding bind(View rootView) {
        // The arrow is looked up first, then the text, and id always holds the id of the latest
        // lookup, so the exception names the view that was missing; for example, a found arrow
        // with no text reports the resource name of video_click_button_text.
        int id = R.id.video_click_button_arrow;
        ImageView arrow = ViewBindings.findChildViewById(rootView, id);
        if (arrow != null) {
            id = R.id.video_click_button_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // The root is cast to LinearLayout, so any other root view type throws
                // ClassCastException here.
                return new PrivonorAdsVideoPopupLayoutBinding((LinearLayout) rootView, arrow, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
