/*
 * Inflates the dismiss-button layout directly into a given parent and gathers its close icon,
 * reward container, reward icon and reward text into one object. inflate checks each required
 * child in turn and fails with the resource name of the first one that is absent.
 */
package io.privonor.wave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

/**
 * View binding for the privonor_ads_dismiss_button layout. The root is the parent the layout is
 * merged into.
 */
public final class DismissButtonBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate, not a view created by this class.
     */
    public final View rootView;
    public final ImageView closeIcon;
    public final LinearLayout rewardCloseContainer;
    public final ImageView rewardCloseIcon;
    public final TextView rewardText;

    public DismissButtonBinding(View view, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, TextView textView) {
        this.rootView = view;
        this.closeIcon = imageView;
        this.rewardCloseContainer = linearLayout;
        this.rewardCloseIcon = imageView2;
        this.rewardText = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static DismissButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is attached to this parent and the parent becomes the root, so a null parent
        // is refused up front.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.privonor_ads_dismiss_button, viewGroup);
        // i holds the id currently being checked, so the exception below names whichever view was
        // missing first.
        int i = R.id.close_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewGroup, i);
        if (imageView != null) {
            i = R.id.main_button_container;
            // The container is only checked for presence; it is not kept in the binding.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(viewGroup, i);
            if (frameLayout != null) {
                i = R.id.reward_close_container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewGroup, i);
                if (linearLayout != null) {
                    i = R.id.reward_close_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewGroup, i);
                    if (imageView2 != null) {
                        i = R.id.reward_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(viewGroup, i);
                        if (textView != null) {
                            return new DismissButtonBinding(viewGroup, imageView, linearLayout, imageView2, textView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if only reward_text is absent, i
        // equals R.id.reward_text here and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewGroup.getResources().getResourceName(i)));
    }
}
