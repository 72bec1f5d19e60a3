package com.elvovia.ad.internal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.elvovia.ad.internal.ad.custom_layout.ShapeParam
import com.elvovia.ad.internal.ad.custom_layout.WebParam
import com.elvovia.ad.internal.cache.AdCache
import com.elvovia.ad.internal.cache.ImageLoader
import com.elvovia.ad.internal.context.HtmlConfig
import com.elvovia.ad.internal.layouter.CustomLayoutRenderer

internal object AdImageView {
    /** An image view showing the cached picture at [url] (empty while it is not cached). */
    fun create(context: Context, imageLoader: ImageLoader, url: String, scaleType: ImageView.ScaleType?): ImageView {
        val view = ImageView(context)
        imageLoader.load(url)?.let { view.setImageBitmap(it) }
        scaleType?.let { view.scaleType = it }
        return view
    }
}

/** A filled rounded rectangle, or the shape's cached picture. */
@SuppressLint("ViewConstructor")
internal class ShapeView(context: Context, imageLoader: ImageLoader, private val shapeParam: ShapeParam) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ColorParser.parse(shapeParam.fillColor) }
    private val bitmap = shapeParam.imageUrl?.let { imageLoader.load(it) }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null)
        } else {
            canvas.drawRoundRect(rect, shapeParam.cornerRadius, shapeParam.cornerRadius, paint)
        }
    }
}

internal object WebContentLoader {
    /** Shows the element's HTML; links it opens go to the ad's URL handling. */
    fun load(webView: WebView, htmlConfig: HtmlConfig, webParam: WebParam, renderer: CustomLayoutRenderer) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                renderer.adInstance.openUrl(request.url.toString())
                return true
            }
        }
        webView.loadDataWithBaseURL(htmlConfig.baseUrl, webParam.html, "text/html", "utf-8", null)
    }
}

internal object ContentViewFactory {
    /** A cached picture for "image" content, the cached HTML page otherwise. */
    fun create(activity: Activity, cache: AdCache, contentType: String, path: String): View =
        if (contentType == "image") {
            val view = ImageView(activity)
            cache.file(path)?.let { view.setImageBitmap(android.graphics.BitmapFactory.decodeFile(it.path)) }
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view
        } else {
            val view = WebView(activity)
            view.loadDataWithBaseURL(null, cache.readText(path) ?: "", "text/html", "utf-8", null)
            view
        }
}
