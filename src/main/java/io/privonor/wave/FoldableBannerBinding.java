/*
 * Binds the views of the foldable banner layout, which is inflated straight into a given parent
 * that then serves as the binding's root. inflate looks up ten views by id in a fixed order, stops
 * with a NullPointerException naming the first id it cannot find, then casts each view to its
 * field type by position. Ids and field names do not match one to one, so the array order alone
 * pairs them, and a change to the ids, the constructor or the casts must be made to all three
 * together.
 */
package io.privonor.wave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the privonor_ads_view_foldable_banner layout, merged into its parent (the
 * FoldableBannerView), which serves as the root.
 */
public final class FoldableBannerBinding implements ViewBinding {
    public final View rootView;
    public final LinearLayout bannerContainer;
    public final ImageView iconImage;
    public final LinearLayout detailsContainer;
    public final TextView descriptionText;
    public final ImageView subtitleIcon;
    public final TextView subtitleText;
    public final TextView collapsedLabel;
    public final ImageView foldButton;
    public final LinearLayout actionRow;
    public final Button ctaButton;

    public FoldableBannerBinding(View rootView, LinearLayout bannerContainer, ImageView iconImage,
                                 LinearLayout detailsContainer, TextView descriptionText,
                                 ImageView subtitleIcon, TextView subtitleText, TextView collapsedLabel,
                                 ImageView foldButton, LinearLayout actionRow, Button ctaButton) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.iconImage = iconImage;
        this.detailsContainer = detailsContainer;
        this.descriptionText = descriptionText;
        this.subtitleIcon = subtitleIcon;
        this.subtitleText = subtitleText;
        this.collapsedLabel = collapsedLabel;
        this.foldButton = foldButton;
        this.actionRow = actionRow;
        this.ctaButton = ctaButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required because the layout's children are attached to it and the parent
     * itself is returned as the root.
     */
    public static FoldableBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.privonor_ads_view_foldable_banner, parent);
        // Position i here is argument i + 1 of the constructor call below; for example, index 3,
        // banner_title, becomes descriptionText and must be a TextView.
        int[] ids = {R.id.banner_expanded_background, R.id.banner_icon, R.id.rating_container,
            R.id.banner_title, R.id.banner_rating_star, R.id.banner_rating_text,
            R.id.banner_minimized_background, R.id.banner_expand_button, R.id.banner_store,
            R.id.banner_install_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(parent, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full resource name of the missing id for the message.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(parent.getResources().getResourceName(ids[i])));
            }
        }
        // A view of the wrong type fails here with a ClassCastException rather than with the
        // NullPointerException above.
        return new FoldableBannerBinding(parent, (LinearLayout) views[0], (ImageView) views[1],
            (LinearLayout) views[2], (TextView) views[3], (ImageView) views[4], (TextView) views[5],
            (TextView) views[6], (ImageView) views[7], (LinearLayout) views[8], (Button) views[9]);
    }
}
