/*
 * Static helpers for view geometry: an overlap test against a screen rectangle, margin setters,
 * centred insertion into a FrameLayout, window-inset and display-cutout listeners, and an
 * edge-wise rectangle sum. Both insets listeners capture the view's padding when registered, and
 * the cutout listener also captures its margins. Every later callback gets these same captured
 * rects, holding the starting values rather than any it changed. isOverlapping and applyMargins
 * report exceptions to Tracing instead of throwing them.
 */
package io.privonor.wave;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public abstract class ViewLayoutUtils {
    /**
     * Builds the view's on-screen rectangle from its screen position and measured size, then tests
     * it against rect. Example: a view at (100, 200) measuring 50 by 30 gives (100, 200, 150,
     * 230), which intersects a rect of (140, 220, 300, 400). On any exception the error is
     * reported and the result falls back to false.
     */
    public static boolean isOverlapping(View view, Rect rect) {
        Boolean boolValueOf;
        List listEmptyList = CollectionsKt.emptyList();
        boolean z = false;
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            Rect rect2 = new Rect(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
            // A view still at the screen origin is treated as not yet placed.
            if (rect2.left == 0 && rect2.top == 0) {
                boolValueOf = false;
            } else {
                // A view at (0, 50) still reaches this test, since only both coordinates being 0
                // skip it.
                boolValueOf = Boolean.valueOf(Rect.intersects(rect2, rect));
            }
        } catch (Exception e) {
            Tracing.report(e, listEmptyList);
            boolValueOf = null;
        }
        if (boolValueOf != null) {
            z = boolValueOf.booleanValue();
        }
        return z;
    }

    /**
     * Arguments come in the order left, top, bottom, right, unlike Rect. The view's layout params
     * must be FrameLayout.LayoutParams, otherwise the cast throws. Example: mask 5 sets bits 1 and
     * 4, so left and bottom become 0 while top and right keep their values.
     */
    public static void setLayoutMargins(LinearLayout linearLayout, int left, int top, int bottom, int right, int mask) {
        // Each set bit in mask resets the matching argument to 0.
        if ((mask & 1) != 0) {
            left = 0;
        }
        if ((mask & 2) != 0) {
            top = 0;
        }
        if ((mask & 4) != 0) {
            bottom = 0;
        }
        if ((mask & 8) != 0) {
            right = 0;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        layoutParams.topMargin = top;
        // Handing the params back through setLayoutParams requests a new layout with the changed
        // margins.
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Uses the four sides of margins as the left, top, right and bottom margins. When the params
     * are not MarginLayoutParams, or are null, the margins stay as they are but a layout is still
     * requested.
     */
    public static final void applyMargins(View view, Rect margins) {
        int left = margins.left;
        int top = margins.top;
        int right = margins.right;
        int bottom = margins.bottom;
        List listEmptyList = CollectionsKt.emptyList();
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (marginLayoutParams != null) {
                marginLayoutParams.setMargins(left, top, right, bottom);
            }
            view.requestLayout();
            Unit unit = Unit.INSTANCE;
        } catch (Exception e) {
            Tracing.report(e, listEmptyList);
        }
    }

    public static final void addCentered(FrameLayout frameLayout, View child) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height and 17 is Gravity.CENTER,
        // so the child keeps its own size and sits in the middle.
        frameLayout.addView(child, new FrameLayout.LayoutParams(-2, -2, 17));
    }

    public static final void setInsetsListener(FrameLayout frameLayout, final Function3<? super View, ? super WindowInsetsCompat, ? super Rect, Unit> listener) {
        // Captures the padding at registration time. Padding changes made later by the listener do
        // not alter this rect.
        final Rect rect = new Rect(frameLayout.getPaddingLeft(), frameLayout.getPaddingTop(), frameLayout.getPaddingRight(), frameLayout.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(frameLayout, (view, windowInsetsCompat) -> applyInsets(listener, rect, view, windowInsetsCompat));
        // A view that is already laid out has its insets requested at once; otherwise a
        // LayoutChangeListener is added instead.
        if (ViewCompat.isLaidOut(frameLayout)) {
            ViewCompat.requestApplyInsets(frameLayout);
        } else {
            frameLayout.addOnLayoutChangeListener(new LayoutChangeListener());
        }
    }

    /**
     * Calls the listener with the view, the insets and the captured padding, then returns the
     * insets unchanged so they are not consumed here.
     */
    public static final WindowInsetsCompat applyInsets(Function3 listener, Rect containerPadding, View v, WindowInsetsCompat insets) {
        listener.invoke(v, insets, containerPadding);
        return insets;
    }

    public static final void setCutoutInsetsListener(View view, final Function5<? super View, ? super Rect, ? super Rect, ? super Rect, ? super Rect, Unit> listener) {
        // Captures padding and margins once. Each margin defaults to 0 when the params are not
        // MarginLayoutParams.
        final Rect rect = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        int leftMargin = marginLayoutParams != null ? marginLayoutParams.leftMargin : 0;
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
        int topMargin = marginLayoutParams2 != null ? marginLayoutParams2.topMargin : 0;
        ViewGroup.LayoutParams layoutParams3 = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams3 = layoutParams3 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams3 : null;
        int rightMargin = marginLayoutParams3 != null ? marginLayoutParams3.rightMargin : 0;
        ViewGroup.LayoutParams layoutParams4 = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams4 = layoutParams4 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams4 : null;
        final Rect rect2 = new Rect(leftMargin, topMargin, rightMargin, marginLayoutParams4 != null ? marginLayoutParams4.bottomMargin : 0);
        ViewCompat.setOnApplyWindowInsetsListener(view, (view2, windowInsetsCompat) -> applyCutoutInsets(listener, rect, rect2, view2, windowInsetsCompat));
        if (ViewCompat.isLaidOut(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnLayoutChangeListener(new LayoutChangeListener());
        }
    }

    public static final WindowInsetsCompat applyCutoutInsets(Function5 listener, Rect containerPadding, Rect containerMargin, View v, WindowInsetsCompat insets) {
        // Without a display cutout the listener is never called. With one, it runs once per
        // bounding rect, each time with the same safe-inset rect plus the captured padding and
        // margin. A cutout with no bounding rects gives no calls.
        DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
        if (displayCutout != null) {
            Rect rect = new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
            Iterator<Rect> it = displayCutout.getBoundingRects().iterator();
            while (it.hasNext()) {
                listener.invoke(v, it.next(), rect, containerPadding, containerMargin);
            }
        }
        return insets;
    }

    /**
     * Example: rect (10, 0, -5, 20) plus other (3, 4, 5, 6) gives (13, 0, -5, 26). The sums are
     * plain int additions, so very large values wrap around.
     */
    public static final Rect sumRects(Rect rect, Rect other) {
        Number number;
        Number number2;
        Number number3;
        Number number4;
        int left;
        int top;
        int right;
        int bottom;
        // An edge of other is added only where the same edge of rect is positive.
        Integer numValueOf = Integer.valueOf(rect.left);
        if (numValueOf.intValue() <= 0) {
            numValueOf = null;
        }
        if (numValueOf != null) {
            number = Integer.valueOf(numValueOf.intValue() + other.left);
        } else {
            number = null;
        }
        Integer numValueOf2 = Integer.valueOf(rect.top);
        if (numValueOf2.intValue() <= 0) {
            numValueOf2 = null;
        }
        if (numValueOf2 != null) {
            number2 = Integer.valueOf(numValueOf2.intValue() + other.top);
        } else {
            number2 = null;
        }
        Integer numValueOf3 = Integer.valueOf(rect.right);
        if (numValueOf3.intValue() <= 0) {
            numValueOf3 = null;
        }
        if (numValueOf3 != null) {
            number3 = Integer.valueOf(numValueOf3.intValue() + other.right);
        } else {
            number3 = null;
        }
        Integer numValueOf4 = Integer.valueOf(rect.bottom);
        if (numValueOf4.intValue() <= 0) {
            numValueOf4 = null;
        }
        if (numValueOf4 != null) {
            number4 = Integer.valueOf(numValueOf4.intValue() + other.bottom);
        } else {
            number4 = null;
        }
        if (number != null) {
            left = number.intValue();
        } else {
            left = rect.left;
        }
        if (number2 != null) {
            top = number2.intValue();
        } else {
            top = rect.top;
        }
        if (number3 != null) {
            right = number3.intValue();
        } else {
            right = rect.right;
        }
        if (number4 != null) {
            bottom = number4.intValue();
        } else {
            bottom = rect.bottom;
        }
        return new Rect(left, top, right, bottom);
    }
}
