package com.elvovia.ad.internal.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/** Parses the "#RRGGBB" / "#AARRGGBB" colours of the layouts; a bad value is transparent. */
internal object ColorParser {
    fun parse(color: String?): Int =
        try {
            if (color == null) Color.TRANSPARENT else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }

    /** Takes a view out of the layout and lets go of its picture. */
    fun release(view: View) {
        ViewUtils.removeFromParent(view)
        if (view is ImageView) {
            view.setImageDrawable(null)
        }
    }
}

internal object ViewUtils {
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    fun parseColor(color: String?): Int = ColorParser.parse(color)

    fun setBackground(view: View, drawable: Drawable) {
        view.background = drawable
    }
}

/** Receives a click at a point of the view. */
fun interface ClickHandler {
    fun handleClick(x: Float, y: Float)
}

/** The container the custom layout is put in. */
internal class AdContainerView(context: Context) : FrameLayout(context)

/** Holds the ad's content; children take [childLayoutParams] once the ad view has measured. */
internal class AdContentLayout(context: Context, layoutParams: FrameLayout.LayoutParams) : FrameLayout(context) {
    var childLayoutParams: FrameLayout.LayoutParams? = null

    init {
        this.layoutParams = layoutParams
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, childLayoutParams ?: params)
    }
}
