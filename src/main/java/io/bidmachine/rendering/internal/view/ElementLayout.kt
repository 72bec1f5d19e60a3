/*
 * Lays out ad elements in a RelativeLayout, sizing each child as a fraction of a base size and
 * placing it by rules bound to sibling elements or to the parent.
 * ElementRelativeLayoutParams.applyParams turns an ElementLayoutParams into margins, alignment
 * rules and width and height fractions. On each measure pass the layout first rewrites the width
 * and height of children carrying those params, then lets RelativeLayout measure them. Each
 * child's fixed sizes are kept apart from its live width and height, so every pass starts again
 * from the same base.
 */
package io.bidmachine.rendering.internal.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.model.ElementLayoutParams
import io.bidmachine.rendering.model.SideBindParams
import io.bidmachine.rendering.model.SideType

/**
 * Children that use other layout params are laid out by plain RelativeLayout rules, with no
 * fraction applied.
 */
internal class ElementLayout(context: Context) : RelativeLayout(context) {

    /**
     * Sizes are rewritten before super.onMeasure so that this pass of RelativeLayout already
     * measures children at their scaled size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        resolvePercentChildSizes(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Padding is subtracted, so a MATCH_PARENT fraction is taken of the content area. For example,
     * a 1000 px spec with 20 px padding on each side gives 960.
     */
    fun resolvePercentChildSizes(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val actualWidth = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        val actualHeight = MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom)

        (0 until childCount)
            .map { getChildAt(it) }
            .forEach { child: View ->
                val layoutParams = child.layoutParams
                if (layoutParams is ElementRelativeLayoutParams) {
                    applyChildSize(actualWidth, actualHeight, child, layoutParams)
                }
            }
    }

    private fun applyChildSize(
        actualWidth: Int,
        actualHeight: Int,
        child: View,
        layoutParams: ElementRelativeLayoutParams
    ) {
        val widthPercent: Float = layoutParams.getWidthPercent()
        // Only fractions strictly between 0 and 1 are applied. At the default of 1, the size
        // passed to the constructor is left as it is.
        if (widthPercent > 0 && widthPercent < 1) {
            // For WRAP_CONTENT the child's measuredWidth from the previous pass is used, taken back
            // to its unscaled size once the width has been scaled. When it is still 0,
            // resolveDimension returns null and the width stays as it is.
            val measuredWidth = if (layoutParams.width == LayoutParams.WRAP_CONTENT) child.measuredWidth else Math.round(child.measuredWidth / widthPercent)
            // For a WRAP_CONTENT child at a fraction of 0.5, a first pass that measures 300 sets
            // the width to 150. The next pass measures 150, turns it back into 300, and sets 150
            // again, so the size stays the same from pass to pass.
            val layoutWidth = resolveDimension(layoutParams.getFixedWidth(), actualWidth, measuredWidth, widthPercent)
            layoutWidth?.let {
                layoutParams.width = it
            }
        }
        val heightPercent: Float = layoutParams.getHeightPercent()
        if (heightPercent > 0 && heightPercent < 1) {
            val measuredHeight = if (layoutParams.height == LayoutParams.WRAP_CONTENT) child.measuredHeight else Math.round(child.measuredHeight / heightPercent)
            val layoutHeight = resolveDimension(layoutParams.getFixedHeight(), actualHeight, measuredHeight, heightPercent)
            layoutHeight?.let {
                layoutParams.height = it
            }
        }
    }

    /**
     * This takes the base size from the fixed layout size and returns it scaled and rounded. For
     * example, MATCH_PARENT with an actual size of 960 and a scale of 0.25 gives 240, and a fixed
     * size of 200 at 0.5 gives 100. A negative size other than MATCH_PARENT or WRAP_CONTENT, or a
     * base size of 0, gives null.
     */
    fun resolveDimension(layoutParamsSize: Int, actualSize: Int, measuredSize: Int, scale: Float): Int? {
        val baseSize = when {
            layoutParamsSize <= 0 -> when (layoutParamsSize) {
                LayoutParams.MATCH_PARENT -> actualSize
                LayoutParams.WRAP_CONTENT -> measuredSize
                else -> return null
            }
            else -> layoutParamsSize
        }

        if (baseSize == 0) {
            return null
        }

        return Math.round(baseSize * scale)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch is passed to DetectTouchUtils with this view before the normal dispatch, and
        // that dispatch's result is returned.
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * The fixed sizes become the initial width and height and are never changed. Later,
     * applyChildSize overwrites width and height.
     */
    internal class ElementRelativeLayoutParams(
        private val fixedWidth: Int,
        private val fixedHeight: Int
    ) : RelativeLayout.LayoutParams(fixedWidth, fixedHeight) {

        /**
         * Fractions default to 1, meaning no scaling, until applyParams sets them.
         */
        private var widthPercent = 1f
        private var heightPercent = 1f

        fun applyParams(context: Context, elementLayoutParams: ElementLayoutParams, adFormList: List<AdElement>) {
            widthPercent = elementLayoutParams.widthPercent
            heightPercent = elementLayoutParams.heightPercent
            setMargins(
                elementLayoutParams.getMarginLeftPx(context),
                elementLayoutParams.getMarginTopPx(context),
                -elementLayoutParams.getMarginRightPx(context),
                -elementLayoutParams.getMarginBottomPx(context)
            )

            val topSide = elementLayoutParams.topSideBindParams
            val bottomSide = elementLayoutParams.bottomSideBindParams
            // A centre rule needs a size on its own axis. When it is added, the top and bottom
            // bindings are skipped entirely.
            if (!tryCenterRule(elementLayoutParams.centerYSideBindParams, CENTER_VERTICAL, elementLayoutParams.getHeightPx(context))) {
                bindVertical(topSide, bottomSide, adFormList)
            }

            val leftSide = elementLayoutParams.leftSideBindParams
            val rightSide = elementLayoutParams.rightSideBindParams
            if (!tryCenterRule(elementLayoutParams.centerXSideBindParams, CENTER_HORIZONTAL, elementLayoutParams.getWidthPx(context))) {
                bindHorizontal(leftSide, rightSide, adFormList)
            }

            // This has to run after both bindings, because it reads the parent-alignment rules
            // that bindSide added.
            applyCenterRules()
        }

        /**
         * The rule is added only when centre bind params exist and the size is not negative.
         * Otherwise the caller falls back to binding the two sides.
         */
        private fun tryCenterRule(centerXSideBindParams: SideBindParams?, centerHorizontal: Int, sizeInPixels: Int): Boolean {
            if (sizeInPixels >= 0 && centerXSideBindParams != null) {
                addRule(centerHorizontal)
                return true
            }

            return false
        }

        private fun bindVertical(topSideBindParams: SideBindParams?, bottomSideBindParams: SideBindParams?, adFormList: List<AdElement>) {
            bindSide(topSideBindParams, SideType.Top, ALIGN_TOP, BELOW, ALIGN_PARENT_TOP, adFormList)
            bindSide(bottomSideBindParams, SideType.Bottom, ALIGN_BOTTOM, ABOVE, ALIGN_PARENT_BOTTOM, adFormList)
        }

        private fun bindHorizontal(leftSideBindParams: SideBindParams?, rightSideBindParams: SideBindParams?, adFormList: List<AdElement>) {
            bindSide(leftSideBindParams, SideType.Left, ALIGN_LEFT, RIGHT_OF, ALIGN_PARENT_LEFT, adFormList)
            bindSide(rightSideBindParams, SideType.Right, ALIGN_RIGHT, LEFT_OF, ALIGN_PARENT_RIGHT, adFormList)
        }

        /**
         * A side with no bind params adds no rule at all. A side whose target is not found is
         * aligned to the parent edge instead.
         */
        private fun bindSide(
            sideBindParams: SideBindParams?,
            side: SideType,
            sameSiteRule: Int,
            oppositeSiteRule: Int,
            noTargetRule: Int,
            adFormList: List<AdElement>
        ) {
            if (sideBindParams == null) {
                return
            }

            findTargetView(adFormList, sideBindParams.targetName)?.let {
                // When the target side matches this side, the edges are aligned. Otherwise the
                // element is placed beyond the target, so a top side bound to a target's bottom
                // becomes BELOW.
                val rule = if (sideBindParams.targetSideType == side) sameSiteRule else oppositeSiteRule
                addRule(rule, it.id)
            } ?: addRule(noTargetRule)
        }

        private fun findTargetView(objects: List<AdElement>, targetName: String?): View? {
            if (!targetName.isNullOrEmpty()) {
                // If several elements share the name, the first one in the list wins. Its view's
                // id is used in the rule.
                return objects.firstOrNull { it.getElementParams().name == targetName }?.getView()
            }
            return null
        }

        private fun applyCenterRules() {
            val rules = getRules()
            // In RelativeLayout, a boolean rule that is set reads -1. An element pinned to both
            // parent edges on an axis is centred on that axis instead, as long as it has a
            // positive fraction or fixed size. The default fraction of 1 counts as positive.
            if ((widthPercent > 0 || fixedWidth > 0) && rules[ALIGN_PARENT_LEFT] == -1 && rules[ALIGN_PARENT_RIGHT] == -1) {
                removeRule(ALIGN_PARENT_LEFT)
                removeRule(ALIGN_PARENT_RIGHT)
                addRule(CENTER_HORIZONTAL)
            }
            if ((heightPercent > 0 || fixedHeight > 0) && rules[ALIGN_PARENT_TOP] == -1 && rules[ALIGN_PARENT_BOTTOM] == -1) {
                removeRule(ALIGN_PARENT_TOP)
                removeRule(ALIGN_PARENT_BOTTOM)
                addRule(CENTER_VERTICAL)
            }
        }

        fun getFixedWidth(): Int = fixedWidth

        fun getFixedHeight(): Int = fixedHeight

        fun getWidthPercent() = widthPercent

        fun getHeightPercent() = heightPercent
    }
}
