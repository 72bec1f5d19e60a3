/*
 * View binding for the ads bottom sheet layout, which is inflated directly into a parent the
 * caller supplies. inflate attaches the layout and finds the panel, content container and scrim
 * among the parent's children. It returns a binding whose root is the parent itself.
 */
package io.privonor.wave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivonorAdsBottomSheetBinding implements ViewBinding {
    public final View rootView;
    public final LinearLayout bottomSheetPanel;
    public final FrameLayout contentContainer;
    public final View scrimView;

    public PrivonorAdsBottomSheetBinding(View view, LinearLayout linearLayout, FrameLayout frameLayout, View view2) {
        this.rootView = view;
        this.bottomSheetPanel = linearLayout;
        this.contentContainer = frameLayout;
        this.scrimView = view2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PrivonorAdsBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the inflated views to it. That is why the lookups below
        // search parent and why getRoot returns parent.
        inflater.inflate(R.layout.privonor_ads_bottom_sheet_layout, parent);
        // i always holds the id of the view being looked up, so when a lookup returns null the
        // thrown message names that missing view's resource.
        int i = R.id.bottom_sheet_panel;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(parent, R.id.bottom_sheet_panel);
        if (linearLayout != null) {
            i = R.id.content_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(parent, R.id.content_container);
            if (frameLayout != null) {
                i = R.id.scrim_view;
                View view = ViewBindings.findChildViewById(parent, R.id.scrim_view);
                if (view != null) {
                    return new PrivonorAdsBottomSheetBinding(parent, linearLayout, frameLayout, view);
                }
            }
        }
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(parent.getResources().getResourceName(i)));
    }
}
