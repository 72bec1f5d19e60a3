/*
 * Binds the countdown views of the privonor_ads_vast_player_count_down layout. inflate adds that
 * layout's views directly into the supplied parent, looks up six required children by ID and
 * returns a binding whose fields hold them. The parent itself becomes the root returned by
 * getRoot, so the binding has no separate top-level view of its own. Callers must pass a non-null
 * parent, and the first required view not found after inflation aborts with a NullPointerException
 * naming its ID.
 */
package io.privonor.wave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountDownBinding implements ViewBinding {
    /**
     * Same object as the parent given to inflate, not a view created from the layout.
     */
    public final View rootView;

    public final RelativeLayout circleCountdownContainer;

    public final ProgressBar circleViewProgressBar;

    public final TextView circleViewProgressText;

    public final ProgressBar rewardCircleViewProgressBar;

    public final LinearLayout rewardCountdownContainer;

    public final TextView rewardProgressText;

    public CountDownBinding(View rootView,
                            RelativeLayout circleCountdownContainer,
                            ProgressBar circleViewProgressBar,
                            TextView circleViewProgressText,
                            ProgressBar rewardCircleViewProgressBar,
                            LinearLayout rewardCountdownContainer,
                            TextView rewardProgressText) {
        this.rootView = rootView;
        this.circleCountdownContainer = circleCountdownContainer;
        this.circleViewProgressBar = circleViewProgressBar;
        this.circleViewProgressText = circleViewProgressText;
        this.rewardCircleViewProgressBar = rewardCircleViewProgressBar;
        this.rewardCountdownContainer = rewardCountdownContainer;
        this.rewardProgressText = rewardProgressText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CountDownBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent) {
        // Rejected up front because parent is the attach target, the lookup root and the binding
        // root all at once.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument LayoutInflater.inflate attaches the new views to
        // parent, so the lookups below search parent's children.
        inflater.inflate(R.layout.privonor_ads_vast_player_count_down, parent);
        // Holds the ID of the current lookup so that, after a break, the error message names
        // exactly the view that was not found.
        int id;
        // Labelled block: each failed lookup breaks out of it, skipping the constructor call and
        // reaching the error path; lookups run in a fixed order, so only the first missing view is
        // reported.
        missingId:
        {
            id = R.id.circle_countdown_container;
            RelativeLayout circleCountdownContainer = ViewBindings.findChildViewById(parent, id);
            if (circleCountdownContainer == null) {
                break missingId;
            }

            id = R.id.circle_view_progress_bar;
            ProgressBar circleViewProgressBar = ViewBindings.findChildViewById(parent, id);
            if (circleViewProgressBar == null) {
                break missingId;
            }

            id = R.id.circle_view_progress_text;
            TextView circleViewProgressText = ViewBindings.findChildViewById(parent, id);
            if (circleViewProgressText == null) {
                break missingId;
            }

            id = R.id.reward_circle_view_progress_bar;
            ProgressBar rewardCircleViewProgressBar = ViewBindings.findChildViewById(parent, id);
            if (rewardCircleViewProgressBar == null) {
                break missingId;
            }

            id = R.id.reward_countdown_container;
            LinearLayout rewardCountdownContainer = ViewBindings.findChildViewById(parent, id);
            if (rewardCountdownContainer == null) {
                break missingId;
            }

            id = R.id.reward_progress_text;
            TextView rewardProgressText = ViewBindings.findChildViewById(parent, id);
            if (rewardProgressText == null) {
                break missingId;
            }

            return new CountDownBinding(parent, circleCountdownContainer, circleViewProgressBar,
                circleViewProgressText, rewardCircleViewProgressBar, rewardCountdownContainer,
                rewardProgressText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
        // reward_progress_text yields a message ending in that view's id/reward_progress_text
        // name.
        String missingId = parent.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
