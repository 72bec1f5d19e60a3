package com.elvovia.ad.internal.layouter

import android.content.res.Resources
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel

/** The background picture behind a custom layout, from the ad's cache. */
internal object BackgroundImageLoader {
    fun load(url: String, resources: Resources, adInstance: AdInstance): Drawable? =
        BackgroundDrawableFactory.create(url, resources, adInstance)
}

/** Tiles a cached picture; null when there is none or it cannot be decoded. */
internal object BackgroundDrawableFactory {
    fun create(source: String?, resources: Resources, adInstance: AdInstance): BitmapDrawable? {
        if (source.isNullOrEmpty()) {
            return null
        }
        return try {
            val bitmap = adInstance.adContext.imageLoader.load(source) ?: return null
            BitmapDrawable(resources, bitmap).apply { setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) }
        } catch (e: Throwable) {
            adInstance.log(LogEvent(level = LogLevel.ERROR, message = Log.getStackTraceString(e)))
            null
        }
    }
}
