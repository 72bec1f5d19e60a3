/*
 * Callbacks a renderer sends its owner: a change of the creative's API framework, a click with its
 * URL, and an error message.
 */
package com.renlarix.sdk

import com.renlarix.sdk.rtb.ApiFramework

interface AdRendererListener {
    fun onCreativeApiFrameworkChanged(apiFramework: ApiFramework)
    fun onAdClicked(url: String)
    fun onRendererError(message: String)
}
