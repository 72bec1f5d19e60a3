/*
 * Measures how much of an ad view, and of an optional alternate view, is on screen and not
 * covered, and lists the views that overlap them. getViewability copies the registered views under
 * lock and runs calculateExposure on both views. It then applies the tolerance and the axis order
 * to build a ViewabilityRates. createViewabilityData instead gathers screen rectangles and
 * overlapping views from findObstructions for reporting. Views added through registerView, and
 * instances of the protection classes loaded at construction, count as friendly: they never reduce
 * the exposed area and are reported apart from other overlaps. The enabled flag and the weak view
 * list are accessed here only while holding lock.
 */
package com.elvovia.ad.internal.viewability;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvovia.ad.internal.beacon.BeaconRect;
import com.elvovia.ad.internal.beacon.ObstructingView;
import com.elvovia.ad.internal.beacon.ObstructionReason;
import com.elvovia.ad.internal.beacon.ViewabilityData;
import com.elvovia.ad.internal.context.AdConfig;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.util.WeakViewList;
import com.elvovia.ad.internal.view.AbstractAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ViewabilityCalculator {
    public final Context context;

    /**
     * Margin used by getViewability: any ratio within this distance of 1.0 is reported as exactly
     * 1.0.
     */
    public final double tolerance;
    /**
     * When true, getViewability puts the uncovered ratios in the X slots and the
     * obstruction-adjusted ratios in the Y slots, the reverse of the default order.
     */
    public final boolean swapAxes;

    /**
     * Callers copy the registered views into a local HashSet while holding this lock, so the long
     * view-tree walks run without it.
     */
    public final Object lock = new Object();
    // @lock
    public boolean enabled = true;

    /**
     * Only the classes that loaded are present, so this list may be empty, in which case no view
     * is friendly by class.
     */
    public final ArrayList<Class> protectionClasses;

    // @lock
    public final WeakViewList weakViews;

    public final AbstractAdView adView;

    /**
     * When non-null, this view replaces adView as the second measured view. It is read without
     * taking lock.
     */
    public View alternateView;

    static {
        ViewabilityCalculator.class.toString();
    }

    /**
     * Resolved by name at construction, so the calculator still works when the class is absent at
     * runtime.
     */
    public static final String[] protectionClassNames = new String[] {
            "androidx.core.view.insets.ProtectionLayout"
    };

    public ViewabilityCalculator(
            final Context context,
            final AdContext adContext,
            final AbstractAdView adView) {

        final AdConfig adConfig = adContext.adConfig;

        final double tolerance = adConfig.viewabilityThreshold.tolerance;
        final boolean swapAxes = adConfig.viewabilityMode.swapAxes;

        this.enabled = true;
        this.context = context;
        this.tolerance = tolerance;
        this.swapAxes = swapAxes;

        final ArrayList<Class> protectionClasses = new ArrayList<>();
        for (final String protectionClassName : protectionClassNames) {
            try {
                // Any Throwable here, such as a missing class or a linkage failure, only drops
                // that entry; construction continues with the rest.
                final Class clazz = Class.forName(protectionClassName);
                protectionClasses.add(clazz);
            } catch (final Throwable e) {
                // 読み込めないクラスは無視する。
                e.getMessage();
                Log.getStackTraceString(e);
            }
        }
        this.protectionClasses = protectionClasses;
        this.weakViews = new WeakViewList();

        this.adView = adView;
        this.alternateView = null;
    }

    // Pair.firstは、対象のビューを覆っているビュー
    // Pair.secondは、登録済みのビューまたは protection class のビューのうち、対象のビューを覆っているもの
    public Pair<List<ObstructingView>, List<ObstructingView>> findObstructions(final View targetView) {
        // This copy is used to classify overlapping siblings as friendly; a second copy below
        // drives the tree walk.
        final HashSet<View> registeredViews;
        synchronized (lock) {
            registeredViews = new HashSet<>();
            weakViews.collectViews(registeredViews);
        }

        final List<ObstructingView> pviews = new ArrayList<>();
        final List<ObstructingView> fviews = new ArrayList<>();
        final Rect viewRect = new Rect();
        // 対象のビューが表示されていなければ空のリストを返す。
        if (!targetView.getGlobalVisibleRect(viewRect)) {
            return Pair.create(pviews, fviews);
        }

        final HashSet<View> registeredViewsForWalk;
        synchronized (lock) {
            registeredViewsForWalk = new HashSet<>();
            weakViews.collectViews(registeredViewsForWalk);
        }

        // Walks from the target up to the root. At each level it examines the children of the
        // parent that come after the current candidate in child order, since those are drawn over
        // it.
        View candidate = targetView;
        boolean reachedFriendlyView = false;
        while (true) {
            final ViewParent parent = candidate.getParent();
            // 親がなければ、調査を終了する。
            if (!(parent instanceof ViewGroup)) {
                break;
            }

            // 登録済みのビューに到達した直後の階層は調べない。
            if (!reachedFriendlyView) {

                final View child = (View) parent;

                if (registeredViewsForWalk.contains(child)) {
                    reachedFriendlyView = true;
                    candidate = child;
                    continue;
                }

                final ViewGroup vg = (ViewGroup) parent;
                boolean foundCandidate = false;
                for (int idx = 0; idx < vg.getChildCount(); ++idx) {
                    final View otherView = vg.getChildAt(idx);

                    // Siblings earlier in child order are skipped here even when their Z is
                    // higher. calculateExposure does not skip them.
                    if (!foundCandidate) {
                        // target view以前は考慮しない
                        if (otherView == candidate) {
                            foundCandidate = true;
                            continue;
                        } else {
                            continue;
                        }
                    }

                    // 表示されていない view は無視する。
                    if (!(otherView.isShown())) {
                        continue;
                    }

                    // 透明度が 0 の場合は考慮しない。
                    if (otherView.getAlpha() <= 0.0f) {
                        continue;
                    }

                    // 子view が存在しない ViewGroup は考慮しない。
                    if (otherView instanceof ViewGroup) {
                        final ViewGroup otherGroup = (ViewGroup) otherView;
                        if (otherGroup.getChildCount() == 0) {
                            continue;
                        }
                    }

                    // targetViewよりもotherViewの方が表示に優先順位が低い場合、otherViewはtargetViewを
                    // 隠蔽することが出来ない。
                    if (candidate.getZ() > otherView.getZ()) {
                        continue;
                    }

                    final Rect otherRect = new Rect();

                    // 表示されていなければ考慮しない。
                    if (!otherView.getGlobalVisibleRect(otherRect)) {
                        continue;
                    }

                    // 交差していなければ考慮しない。
                    if (!Rect.intersects(viewRect, otherRect)) {
                        continue;
                    }

                    // The reported rectangle is the sibling's whole visible rectangle, not just
                    // the part that overlaps the target.
                    final BeaconRect rect = new BeaconRect(otherRect.left, otherRect.top, otherRect.width(), otherRect.height());
                    final ObstructingView ov = new ObstructingView(otherView.getClass().getName(), rect);

                    // 1: 隠蔽しているビュー、2: friendly なビュー、3: 対象外
                    int reason = 3;

                    // Protection-class instances and registered views go to the friendly list.
                    // Other overlapping siblings go to the obstructing list.
                    if (otherView.getVisibility() == View.VISIBLE) {
                        boolean isFriendly = false;

                        for (Class protectionClass : protectionClasses) {
                            if (protectionClass.isInstance(otherView)) {
                                isFriendly = true;
                                break;
                            }
                        }

                        if (isFriendly || registeredViews.contains(otherView)) {
                            reason = 2;
                        } else if (otherView.getAlpha() != 0.0f) {
                            reason = 1;
                        }
                    }

                    if (reason == 1) {
                        pviews.add(ov);
                    } else if (reason == 2) {
                        fviews.add(ov);
                    }
                }
            } else {
                reachedFriendlyView = false;
            }

            candidate = (View) parent;
        }

        return Pair.create(pviews, fviews);
    }

    public ViewabilityData createViewabilityData() {
        // When alternateView is null, both measurements run on adView, so the target fields repeat
        // the ad fields.
        View targetView = alternateView;
        if (targetView == null) {
            targetView = adView;
        }
        final Rect adRect = new Rect();
        // The boolean result is ignored, so the rectangle is whatever getGlobalVisibleRect leaves
        // in it even when the view is not visible.
        adView.getGlobalVisibleRect(adRect);
        final BeaconRect adBeaconRect = new BeaconRect(adRect.left, adRect.top, adRect.width(), adRect.height());
        final Rect targetRect = new Rect();
        targetView.getGlobalVisibleRect(targetRect);
        final BeaconRect targetBeaconRect = new BeaconRect(targetRect.left, targetRect.top, targetRect.width(), targetRect.height());
        final Pair<List<ObstructingView>, List<ObstructingView>> adObstructions = findObstructions(adView);
        final Pair<List<ObstructingView>, List<ObstructingView>> targetObstructions = findObstructions(targetView);
        // The obstruction reason is always NONE here.
        return new ViewabilityData(adBeaconRect, targetBeaconRect, adObstructions.first, targetObstructions.first,
                adObstructions.second, targetObstructions.second, ObstructionReason.NONE);
    }

    public ViewabilityRates getViewability() {
        final HashSet<View> registeredViews;
        synchronized (lock) {
            // When disabled, all four rates are zero and nothing is measured.
            if (!enabled) {
                return new ViewabilityRates(0.0, 0.0, 0.0, 0.0);
            }
            registeredViews = new HashSet<>();
            weakViews.collectViews(registeredViews);
        }

        final View targetView = alternateView == null ? adView : alternateView;
        // adView fills the main-area slots of the result, and the target view fills the ad slots.
        final Pair<Double, Double> objExposue = calculateExposure(adView, registeredViews);
        final Pair<Double, Double> advExposue = calculateExposure(targetView, registeredViews);

        // applies tolerance factor
        final double objX1 = objExposue.second + this.tolerance < 1.0 ? objExposue.second : 1.0;
        final double advX1 = advExposue.second + this.tolerance < 1.0 ? advExposue.second : 1.0;
        final double objY1 = objExposue.first + this.tolerance < 1.0 ? objExposue.first : 1.0;
        final double advY1 = advExposue.first + this.tolerance < 1.0 ? advExposue.first : 1.0;

        // In swap mode the X slots receive the Y (unobstructed) values and the Y slots
        // receive the obstruction-adjusted ratios.
        if (!this.swapAxes) {
            // By default the X slots hold the obstruction-adjusted ratios (second) and the Y slots
            // hold the plain on-screen ratios (first).
            return new ViewabilityRates(objX1, advX1, objY1, advY1);
        }
        return new ViewabilityRates(objY1, advY1, objX1, advX1);
    }

    // 対象のビューの中で他のビューに隠れていない部分の割合を計算する。
    // Pair.firstは他のビューを考慮しない割合、Pair.secondは他のビューに隠れた部分を除いた割合。
    public Pair<Double, Double> calculateExposure(
            final View targetView,
            final HashSet<View> weakViews) {
        // This catches screen-off, keyguard, hidden-window and zero-alpha cases before any
        // geometry work.
        if (!isVisibleOnScreen(targetView)) {
            return Pair.create(0.0, 0.0);
        }

        // The layout size before any scaling. It is scaled below so that it can be compared with
        // screen-pixel areas.
        final int originalWidth = targetView.getWidth();
        final int originalHeight = targetView.getHeight();
        final int originalArea = originalWidth * originalHeight;

        final View rootView = targetView;
        final Rect rectRect = new Rect();
        // 表示されていなければ 0 を返す。
        if (!rootView.getGlobalVisibleRect(rectRect)) {
            return Pair.create(0.0, 0.0);
        }
        // Taken before any trimming for overlaps, this gives the first ratio in the result.
        final double renderArea = (rectRect.right - rectRect.left) * (rectRect.bottom - rectRect.top);

        double scale = 1.0;

        View candidate = rootView;
        // Each level scans the parent's children for covering siblings, except when the parent is
        // registered. Each level also multiplies scale by the candidate's own scale.
        while (candidate != null) {

            final ViewParent parent = candidate.getParent();

            // parentが存在して、かつViewグループである場合、親を含むviewGroupの「child view一式」が 対象のView系列を隠蔽していないか下記で確認する。
            if (parent != null && parent instanceof ViewGroup && !weakViews.contains(parent)) {
                final ViewGroup viewGroup = (ViewGroup) parent;

                boolean foundCandidate = false;
                for (int idx = 0; idx < viewGroup.getChildCount(); ++idx) {

                    final View otherView = viewGroup.getChildAt(idx);

                    // 対象のビューを見つけたら true にする。
                    if (otherView == candidate) {
                        foundCandidate = true;
                        continue;
                    }

                    // 表示されていないもの。
                    if (!(otherView.isShown())) {
                        continue;
                    }

                    // 透明なもの。
                    if (otherView.getAlpha() <= 0.0) {
                        continue;
                    }

                    // 子ビューが存在しない ViewGroup。
                    if (otherView instanceof ViewGroup) {
                        final ViewGroup vg = (ViewGroup) otherView;
                        if (vg.getChildCount() == 0) {
                            continue;
                        }
                    }

                    // targetViewよりもotherViewの方が表示の優先順位が低い場合、otherViewはtargetViewを
                    // 隠蔽することができない。
                    if (candidate.getZ() > otherView.getZ()) {
                        continue;
                    }

                    // Z が同じ場合は、対象のビューより後に描画されるものだけを考慮する。
                    if ((candidate.getZ() == otherView.getZ()) && !foundCandidate) {
                        continue;
                    }

                    // 登録済みのビューは考慮しない。
                    if (weakViews.contains(otherView)) {
                        continue;
                    }

                    // protection class のビューは考慮しない。
                    boolean found = false;
                    for (Class protectionClass : protectionClasses) {
                        if (protectionClass.isInstance(otherView)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        continue;
                    }

                    // otherViewが表示されていれば、candidateを隠蔽している可能性がある。
                    final Rect otherRectRect = new Rect();

                    if (!otherView.getGlobalVisibleRect(otherRectRect)) {
                        continue;
                    }

                    // 交差がなければ考慮しない。
                    if (rectRect.right <= otherRectRect.left || rectRect.bottom <= otherRectRect.top || otherRectRect.right <= rectRect.left || otherRectRect.bottom <= rectRect.top) {
                        continue;
                    }

                    // 隠れていない部分のうち最も大きい長方形を新しい表示領域とする。
                    final Rect leftPart = new Rect(0, 0, 0, 0);
                    if (rectRect.left < otherRectRect.left) {
                        leftPart.set(rectRect.left, rectRect.top, otherRectRect.left, rectRect.bottom);
                    }

                    final Rect largestLeftOrRight = new Rect(leftPart);
                    if (otherRectRect.right < rectRect.right) {
                        final Rect rightPart = new Rect(otherRectRect.right, rectRect.top, rectRect.right, rectRect.bottom);
                        if ((largestLeftOrRight.bottom - largestLeftOrRight.top) * (largestLeftOrRight.right - largestLeftOrRight.left) < (rightPart.bottom - rightPart.top) * (rightPart.right - rightPart.left)) {
                            largestLeftOrRight.set(rightPart);
                        }
                    }

                    final Rect largestPart = new Rect(largestLeftOrRight);
                    if (otherRectRect.bottom < rectRect.bottom) {
                        final Rect bottomPart = new Rect(rectRect.left, otherRectRect.bottom, rectRect.right, rectRect.bottom);
                        if ((largestPart.bottom - largestPart.top) * (largestPart.right - largestPart.left) < (bottomPart.bottom - bottomPart.top) * (bottomPart.right - bottomPart.left)) {
                            largestPart.set(bottomPart);
                        }
                    }

                    if (rectRect.top < otherRectRect.top) {
                        final Rect topPart = new Rect(rectRect.left, rectRect.top, rectRect.right, otherRectRect.top);
                        if ((largestPart.bottom - largestPart.top) * (largestPart.right - largestPart.left) < (topPart.bottom - topPart.top) * (topPart.right - topPart.left)) {
                            largestPart.set(topPart);
                        }
                    }

                    // Later siblings and higher levels trim this reduced rectangle further, so
                    // coverage can only shrink it.
                    rectRect.set(largestPart);
                }
            }

            // 祖先のスケールを累積する。
            scale *= candidate.getScaleX() * candidate.getScaleY();
            final ViewParent nextParent = candidate.getParent();
            // The walk stops at the first parent that is not a View, such as the view root.
            if (!(nextParent instanceof View)) {
                break;
            }
            candidate = (View) nextParent;
        }

        final double scaledArea = originalArea * scale;
        // A zero width or height, or a zero scale, gives 0 for both ratios instead of dividing by
        // zero.
        if (scaledArea <= 0.0) {
            return Pair.create(0.0, 0.0);
        }
        // First: on-screen area over scaled area, ignoring siblings. Second: the trimmed exposed
        // rectangle over the same scaled area.
        return Pair.create(renderArea / scaledArea, Double.valueOf((rectRect.right - rectRect.left) * (rectRect.bottom - rectRect.top)) / scaledArea);
    }

    // スクリーンにViewが表示されているかどうかを概算して返す。
    public boolean isVisibleOnScreen(final View targetView) {
        if (!targetView.isShown()) {
            return false;
        }

        // If a service is not a PowerManager or KeyguardManager instance, for example when it is
        // null, that check is skipped rather than failing.
        final Object pmobj = context.getSystemService(Context.POWER_SERVICE);
        if ((pmobj instanceof PowerManager) && !((PowerManager) pmobj).isInteractive()) {
            return false;
        }

        final Object kmobj = context.getSystemService(Context.KEYGUARD_SERVICE);
        if ((kmobj instanceof KeyguardManager) && ((KeyguardManager) kmobj).isKeyguardLocked()) {
            return false;
        }
        if (targetView.getWindowVisibility() != View.VISIBLE) {
            return false;
        }

        // 自身か祖先のいずれかが透明であれば表示されていないとみなす。
        Object candidate = targetView;
        // This walks up through View parents only and stops at the first non-View parent.
        while (candidate != null && candidate instanceof View) {
            if (((View) candidate).getAlpha() <= 0) {
                return false;
            }
            candidate = ((View) candidate).getParent();
        }
        return true;
    }

    public void registerView(final View v) {
        // Duplicates are detected against a fresh copy of the list, so registering the same view
        // twice adds only one reference.
        synchronized (lock) {
            final HashSet<View> registeredViews = new HashSet<>();
            weakViews.collectViews(registeredViews);
            if (!registeredViews.contains(v)) {
                weakViews.references.add(new WeakReference<>(v));
            }
        }
    }
}
