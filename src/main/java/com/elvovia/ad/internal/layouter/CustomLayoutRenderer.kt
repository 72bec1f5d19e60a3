package com.elvovia.ad.internal.layouter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elvovia.ad.internal.AppState
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement
import com.elvovia.ad.internal.ad.custom_layout.ElementCondition
import com.elvovia.ad.internal.ad.custom_layout.TouchArea
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.view.AbstractAdView
import com.elvovia.ad.internal.view.AdContainerView
import com.elvovia.ad.internal.view.AdImageView
import com.elvovia.ad.internal.view.ClickHandler
import com.elvovia.ad.internal.view.CountdownLayout
import com.elvovia.ad.internal.view.ShapeView
import com.elvovia.ad.internal.view.TouchClickListener
import com.elvovia.ad.internal.view.ViewUtils
import com.elvovia.ad.internal.view.WebContentLoader
import com.elvovia.ad.internal.viewability.ViewabilityCalculator
import java.util.Collections
import java.util.HashMap

/**
 * Lays out the [CustomLayoutElement] objects of a [CustomLayoutConfig] inside a
 * [TouchInterceptLayout] and dispatches touches on the config's [TouchArea] objects.
 *
 * Views created for [CustomLayoutElement] objects are cached and reused by later layout passes
 * until a new [CustomLayoutConfig] is set.
 */
internal class CustomLayoutRenderer(
    adContainerView: AdContainerView,
    context: Context,
    adInstance: AdInstance,
    adView: AbstractAdView,
    eventHandler: LayoutEventHandler,
    adContext: AdContext,
    adConfigBackgroundImageUrl: String,
    viewabilityCalculator: ViewabilityCalculator,
    config: CustomLayoutConfig,
    private val layoutCallback: LayoutCallback
) : LayoutListener {

    val context: Context
    val adInstance: AdInstance
    val adView: AbstractAdView
    val eventHandler: LayoutEventHandler
    val adContext: AdContext
    val viewabilityCalculator: ViewabilityCalculator
    var layoutConfig: CustomLayoutConfig
    val touchLayout: TouchInterceptLayout

    var viewportWidth: Int = 0

    var viewportHeight: Int = 0

    var layoutState: LayoutState

    /**
     * Cache of views per element, filled on first layout. The ad view is never stored here
     * because it is passed in, not created by this renderer.
     */
    val viewByElement = HashMap<CustomLayoutElement, View>()

    init {
        // The touch layout holds a reference back to this renderer and calls findHitElement on
        // every intercepted touch.
        this.touchLayout = TouchInterceptLayout(this, context)
        this.context = context
        Handler(Looper.getMainLooper())
        this.adInstance = adInstance
        this.adView = adView
        this.eventHandler = eventHandler
        this.adContext = adContext
        this.viewabilityCalculator = viewabilityCalculator
        this.layoutConfig = config

        // register yourself for layout change notification
        layoutCallback.listeners.add(this)
        // sync up with the current state
        this.layoutState = layoutCallback.state

        // put the touch layout into the parent
        adContainerView.addView(touchLayout)

        // put the background image if applicable
        val backgroundImageDrawable = BackgroundImageLoader.load(
            adConfigBackgroundImageUrl,
            context.resources,
            adInstance
        )
        if (backgroundImageDrawable != null) {
            val backgroundImageView = FrameLayout(context)
            // Not clickable and not focusable, so touches pass through the background to whatever
            // lies below.
            backgroundImageView.isClickable = false
            backgroundImageView.isFocusable = false
            backgroundImageView.background = backgroundImageDrawable
            adContainerView.addView(backgroundImageView, adContainerView.indexOfChild(touchLayout))
        }
    }

    override fun updateState(state: LayoutState) {
        this.layoutState = state
        // Conditions may now show or hide elements.
        layoutElements(viewportWidth, viewportHeight)
    }

    /**
     * Replaces the current [CustomLayoutConfig] and removes all views created for the previous one.
     */
    fun setLayout(config: CustomLayoutConfig) {
        touchLayout.isInLayout
        this.layoutConfig = config
        // Cached views are only detached; the next layoutElements call creates fresh views for the
        // new config.
        for (entry in this.viewByElement) {
            ViewUtils.removeFromParent(entry.value)
        }
        this.viewByElement.clear()
    }

    /**
     * Sets up the touch detection for the container.
     */
    fun attachTouchHandling() {
        touchLayout.parent
        touchLayout.isClickable = true
        touchLayout.setOnTouchListener(
            TouchClickListener(
                context,
                ClickHandler { x, y ->
                    handleTouch(x, y)
                },
                adInstance
            )
        )
        touchLayout.setBackgroundColor(Color.TRANSPARENT)

        // Runs the reparenting and relayout only once; later calls find the ad view already
        // inside touchLayout.
        if (adView.parent != touchLayout) {
            ViewUtils.removeFromParent(adView)
            touchLayout.addView(adView)
            // lay the elements out again now that the view is in the hierarchy
            layoutElements(touchLayout.width, touchLayout.height)
        }
    }

    /**
     * Finds the visible [TouchArea] with the highest z order that contains the touch point.
     * Returns `null` if no touch target is found.
     */
    fun findHitElement(x: Float, y: Float): TouchArea? {
        // Config units map to pixels by these scales, e.g. config width 320 and view width 640
        // give 2.0, so an area at x = 10 with width 50 covers pixels 20 to 120.
        val widthScale = touchLayout.width.toDouble() / layoutConfig.width
        val heightScale = touchLayout.height.toDouble() / layoutConfig.height

        var hitElement: TouchArea? = null

        for (element in layoutConfig.touchAreas) {

            if (!isElementVisible(layoutState, element.condition)) {
                continue
            }

            // Top-left corner of the area in view coordinates.
            val elementXInScreenCoords = element.x * widthScale
            val elementYInScreenCoords = element.y * heightScale

            // See if this input touch coordinate is in the area.
            if (elementXInScreenCoords <= x &&
                x <= (element.x + element.width) * widthScale &&
                elementYInScreenCoords <= y &&
                y <= (element.y + element.height) * heightScale &&
                (hitElement == null || hitElement.zOrder < element.zOrder)
            ) {
                hitElement = element
            }
        }
        return hitElement
    }

    /**
     * Finds the touch area hit at ([inputX], [inputY]) and performs its action.
     */
    fun handleTouch(inputX: Float, inputY: Float) {
        val hitElement =
            findHitElement(inputX, inputY) ?: return

        // A touch that hits no area returns before this point, so nothing happens.
        when (hitElement.type) {
            TouchAreaType.CLICKABLE_WHOLE -> {
                for (listener in adInstance.clickListeners) {
                    (listener as AppState).clickHandler.onClick()
                }
            }
            TouchAreaType.CLOSE_BUTTON -> {
                eventHandler.onClose()
            }
            TouchAreaType.FULL_SCREEN -> {
                eventHandler.onFullScreen()
            }
            TouchAreaType.SOUND_TOGGLE -> {
                for (listener in adInstance.soundToggleListeners) {
                    val soundStateManager = (listener as AppState).soundStateManager
                    // Flip the sound state; the manager notifies its listeners outside its lock.
                    val isSoundEnabled = soundStateManager.getSoundState().isSoundEnabled()
                    soundStateManager.setMediaSoundEnabled(!isSoundEnabled)
                }
            }
            TouchAreaType.PAUSE -> {
                eventHandler.onPause()
            }
            TouchAreaType.RESUME -> {
                adInstance.resume()
            }
            TouchAreaType.CLICKABLE_ELEMENT -> {
                val url = hitElement.url
                if (url != null) {
                    // A clickable element without a url does nothing.
                    adInstance.openUrl(url)
                }
            }
            TouchAreaType.REPLAY -> {
                eventHandler.onReplay()
            }
            else -> {
                // no action
            }
        }
    }

    /**
     * Layouts the current [CustomLayoutElement] objects in this view.
     * Views are created on first use and reused by later calls.
     */
    fun layoutElements(width: Int, height: Int) {
        if (width == 0 || height == 0) {
            // Nothing to do if the view is not ready for layout
            return
        }
        viewportWidth = width
        viewportHeight = height

        val config = this.layoutConfig

        // Sort the element objects from back to the front.
        Collections.sort(config.elements, ZOrderComparator())

        // the index in [touchLayout] that the next placed view is expected to have
        var topStable = 0
        // stays true while the views already in [touchLayout] are in the expected order
        var checkStable = true
        for (element in config.elements) {
            val pView = this.viewByElement.get(element)

            if (!isElementVisible(layoutState, element.condition)) {
                // clean up the view if it's there
                ViewUtils.removeFromParent(pView)
                if (element.content.type == CustomLayoutUIElementType.CLOSE_BUTTON &&
                    adView.parent == touchLayout
                ) {
                    // the ad view is not cached, so hide it in place
                    adView.visibility = View.GONE
                }
                continue
            }

            val finalView =
                    // when there is a view associated with this element
                pView ?:
                    // When there is none assigned yet, create one.
                    when (element.content.type) {
                        CustomLayoutUIElementType.TEXT -> {
                            val textParam = element.content.textParam
                            if (textParam != null) {
                                // The HTML-style line break in the text becomes a newline for the
                                // TextView.
                                val text = textParam.text.replace("<br>", "\n")
                                val gravity = when (textParam.alignment) {
                                    TextAlignment.CENTER -> Gravity.CENTER
                                    TextAlignment.START -> Gravity.START
                                    TextAlignment.END -> Gravity.END
                                    else -> throw RuntimeException("Unsupported gravity " + textParam.alignment)
                                }
                                val textView = TextView(context)
                                textView.setText(text)
                                textView.setTextColor(ViewUtils.parseColor(textParam.textColor))
                                if (textParam.isBold) {
                                    textView.typeface = Typeface.DEFAULT_BOLD
                                }
                                val backgroundColor = GradientDrawable()
                                backgroundColor.setColor(ViewUtils.parseColor(textParam.backgroundColor))
                                // The radius is in pixels and is not scaled by the viewport.
                                backgroundColor.setCornerRadius(5.0f)
                                if (textParam.hasBorder) {
                                    backgroundColor.setStroke(
                                        1,
                                        ViewUtils.parseColor(textParam.textColor)
                                    )
                                }
                                ViewUtils.setBackground(textView, backgroundColor)
                                textView.gravity = gravity
                                textView
                            } else {
                                null
                            }
                        }
                        CustomLayoutUIElementType.IMAGE -> {
                            val image = element.content.image
                            if (image != null) {
                                val imageView = AdImageView.create(
                                    context,
                                    adContext.imageLoader,
                                    image,
                                    null
                                )
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                                imageView
                            } else {
                                null
                            }
                        }
                        CustomLayoutUIElementType.CLOSE_BUTTON -> {
                            // The ad view is only used once it is attached to [touchLayout].
                            if (adView.parent == touchLayout) {
                                // Until attachTouchHandling moves the ad view into
                                // touchLayout, the element gets no view and is skipped for this
                                // pass.
                                if (adView.visibility == View.GONE) {
                                    adView.visibility = View.VISIBLE
                                }
                                adView
                            } else {
                                null
                            }
                        }
                        CustomLayoutUIElementType.WEB_VIEW -> {
                            val webParam = element.content.webParam
                            if (webParam != null) {
                                val webView = WebView(context)
                                WebContentLoader.load(
                                    webView,
                                    adContext.htmlConfig,
                                    webParam,
                                    this
                                )
                                webView.setVerticalScrollBarEnabled(false)
                                webView.setHorizontalScrollBarEnabled(false)
                                webView.setBackgroundColor(Color.TRANSPARENT)
                                webView.setVisibility(View.VISIBLE)
                                webView
                            } else {
                                null
                            }
                        }
                        CustomLayoutUIElementType.SHAPE -> {
                            val shapeParam = element.content.shapeParam
                            if (shapeParam != null) {
                                ShapeView(
                                    context,
                                    adContext.imageLoader,
                                    shapeParam
                                )
                            } else {
                                null
                            }
                        }
                        CustomLayoutUIElementType.COUNTDOWN -> {
                            val countdownParam = element.content.countdownParam
                            if (countdownParam != null) {
                                CountdownLayout(
                                    context,
                                    countdownParam,
                                    adInstance
                                ).also {
                                    layoutCallback.listeners.add(it)
                                    it.updateState(layoutCallback.state)
                                }
                            } else {
                                null
                            }
                        }
                        CustomLayoutUIElementType.AD_IMAGE -> {
                            val adImage = adContext.ad.image
                            if (adImage != null) {
                                AdImageView.create(
                                    context,
                                    adContext.imageLoader,
                                    adImage,
                                    null
                                )
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
            // Only views created in this pass are cached and registered for viewability, so no
            // view is registered twice.
            if (pView == null && finalView != null &&
                element.content.type != CustomLayoutUIElementType.CLOSE_BUTTON
            ) {
                this.viewByElement.put(element, finalView)
                this.viewabilityCalculator.registerView(finalView)
            }

            if (finalView != null) {
                val view = finalView

                // This is integer arithmetic and it truncates: an element width of 100 in a config
                // of 320 on a 641 px view gives 200.
                val layoutWidth = element.width * width / config.width

                // special actions for text
                if (element.content.type == CustomLayoutUIElementType.TEXT) {
                    val textView = view as TextView
                    // A text element without textParam is skipped entirely, including its
                    // placement.
                    val textParam = element.content.textParam ?: continue
                    val fontSize = textParam.fontSize?.let {
                        // The font size is scaled with the width scale, e.g. 12 in a 320-wide
                        // config on 640 px gives 24 px.
                        it.toFloat() * width / config.width
                    }
                    if (fontSize != null) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                    }
                }

                // Accept/Reject positions
                val frameLayoutParams = FrameLayout.LayoutParams(
                    layoutWidth,
                    element.height * height / config.height
                )
                frameLayoutParams.leftMargin = element.x * width / config.width
                frameLayoutParams.topMargin = element.y * height / config.height

                // A new view is appended at the end of the children, which already matches
                // back-to-front order. The ad view always takes the else branch because it is
                // added in attachTouchHandling.
                if (element.content.type != CustomLayoutUIElementType.CLOSE_BUTTON &&
                    view.parent !== touchLayout
                ) {
                    touchLayout.addView(view, frameLayoutParams)
                } else {
                    // The ad view's layout params are assumed to be FrameLayout.LayoutParams
                    // because touchLayout is a FrameLayout.
                    val originalLayoutParams = view.layoutParams as FrameLayout.LayoutParams

                    // Setting the layout params triggers a new layout pass, so only set them
                    // when the placement really changes.
                    if (frameLayoutParams.width != originalLayoutParams.width ||
                        frameLayoutParams.height != originalLayoutParams.height ||
                        frameLayoutParams.leftMargin != originalLayoutParams.leftMargin ||
                        frameLayoutParams.topMargin != originalLayoutParams.topMargin) {
                        view.layoutParams = frameLayoutParams
                    }
                    if (checkStable) {
                        val index = touchLayout.indexOfChild(view)
                        if (index != topStable) {
                            checkStable = false
                        }
                    }
                    if (!checkStable) {
                        touchLayout.bringChildToFront(view)
                    }
                }
                // This counts every placed view, including ones handled in the else branch, so it
                // tracks the expected child index.
                topStable++
            }
        }
    }

    companion object {

        /**
         * An element is visible only when its time, sound and screen conditions all match. A null
         * condition means always visible, and an unknown enum value means hidden.
         */
        fun isElementVisible(state: LayoutState, condition: ElementCondition?): Boolean {
            if (condition == null) {
                return true
            }

            // time condition
            val timeCondition = condition.timeCondition
            val timeConditionMatches = when (timeCondition.type) {
                TimeConditionType.ALWAYS -> true
                TimeConditionType.COMPLETED -> state.isCompleted
                TimeConditionType.NOT_COMPLETED -> !state.isCompleted
                TimeConditionType.TIME_RANGE -> {
                    val start = timeCondition.start
                    val end = timeCondition.end
                    if (start == null) {
                        false
                    } else if (end != null) {
                        // With start 5 and end 10, the element shows for positions 5 up to but not
                        // including 10, and only before completion.
                        start <= state.position && state.position < end && !state.isCompleted
                    } else {
                        // Without an end, the element stays visible once start is reached and also
                        // after completion.
                        start <= state.position || state.isCompleted
                    }
                }
                TimeConditionType.AFTER_TIME -> {
                    val start = timeCondition.start
                    // Unlike an open TIME_RANGE, AFTER_TIME hides the element once playback
                    // completes.
                    start != null && start <= state.position && !state.isCompleted
                }
                else -> false
            }
            if (!timeConditionMatches) {
                return false
            }

            // sound condition
            val soundConditionMatches = when (condition.soundCondition) {
                SoundConditionType.ALWAYS -> true
                SoundConditionType.ON -> state.isSoundOn
                SoundConditionType.OFF -> !state.isSoundOn
                else -> false
            }
            if (!soundConditionMatches) {
                return false
            }

            // screen condition
            return when (condition.screenCondition) {
                FullScreenConditionType.ALWAYS -> true
                FullScreenConditionType.ON -> state.isFullScreen
                FullScreenConditionType.OFF -> !state.isFullScreen
                else -> false
            }
        }
    }
}
