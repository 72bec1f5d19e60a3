package io.bidmachine.rendering.internal.view

import android.view.View
import android.view.View.MeasureSpec
import android.widget.RelativeLayout
import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.model.ElementLayoutParams
import io.bidmachine.rendering.model.ElementParams
import io.bidmachine.rendering.model.SideBindParams
import io.bidmachine.rendering.model.SideType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ElementLayoutTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun element(name: String, view: View) = object : AdElement {
        override fun getElementParams() = ElementParams(name)
        override fun getView() = view
    }

    private fun add(layout: ElementLayout, params: ElementLayoutParams, elements: List<AdElement>, w: Int = -1, h: Int = -1): RelativeLayout.LayoutParams {
        val lp = ElementLayout.ElementRelativeLayoutParams(w, h).apply { applyParams(context, params, elements) }
        layout.addView(View(context), lp)
        return lp
    }

    @Test
    fun childrenArePlacedByPercentBindingAndCentredOnTheirAxis() {
        val layout = ElementLayout(context)
        val logo = View(context).apply { id = 7 }
        val elements = listOf(element("logo", logo))
        val parent = SideBindParams(null, SideType.Left)

        val below = add(layout, ElementLayoutParams(topSideBindParams = SideBindParams("logo", SideType.Bottom),
            leftSideBindParams = SideBindParams("logo", SideType.Left)), elements)
        assertEquals(7, below.rules[RelativeLayout.BELOW])
        assertEquals(7, below.rules[RelativeLayout.ALIGN_LEFT])

        val midY = add(layout, ElementLayoutParams(height = 50f, centerYSideBindParams = parent,
            topSideBindParams = parent), elements)
        assertEquals(-1, midY.rules[RelativeLayout.CENTER_VERTICAL])
        assertEquals(0, midY.rules[RelativeLayout.ALIGN_PARENT_TOP])

        val midX = add(layout, ElementLayoutParams(width = 50f, centerXSideBindParams = parent), elements)
        assertEquals(-1, midX.rules[RelativeLayout.CENTER_HORIZONTAL])
        val fullWidth = add(layout, ElementLayoutParams(centerXSideBindParams = parent), elements)
        assertEquals(0, fullWidth.rules[RelativeLayout.CENTER_HORIZONTAL])

        val pinned = add(layout, ElementLayoutParams(widthPercent = 0.5f, leftSideBindParams = parent,
            rightSideBindParams = SideBindParams("", SideType.Right)), elements)
        assertEquals(-1, pinned.rules[RelativeLayout.CENTER_HORIZONTAL])
        assertEquals(0, pinned.rules[RelativeLayout.ALIGN_PARENT_LEFT])

        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        assertEquals(200, layout.getChildAt(4).measuredWidth)
        assertEquals(400, layout.getChildAt(4).measuredHeight)
    }

    @Test
    fun aWrapContentChildKeepsItsPercentWidthOverRepeatedMeasures() {
        val layout = ElementLayout(context)
        // Wraps to 120 x 40 unless told an exact size.
        val child = object : View(context) {
            override fun onMeasure(w: Int, h: Int) = setMeasuredDimension(resolveSize(120, w), resolveSize(40, h))
        }
        layout.addView(child, ElementLayout.ElementRelativeLayoutParams(-2, -2).apply {
            applyParams(context, ElementLayoutParams(widthPercent = 0.5f), emptyList())
        })
        repeat(4) {
            layout.forceLayout()
            layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        }
        assertEquals(60, child.measuredWidth)
    }
}
