package com.renlarix.sdk.assetsmanager

import android.content.Context
import java.io.IOException

/** The SDK's bundled assets, kept under assets/renlarix/. */
object RenlaRixAssetManager {
    private const val ASSET_DIR = "renlarix"

    /** Reads the asset's text, or null when it is not bundled. */
    fun getSpecificAssetContentSync(name: String, context: Context): String? =
        try {
            context.assets.open("$ASSET_DIR/$name").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
}
