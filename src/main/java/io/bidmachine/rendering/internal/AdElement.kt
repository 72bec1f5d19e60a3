package io.bidmachine.rendering.internal

import android.view.View
import io.bidmachine.rendering.model.ElementParams

/**
 * One element of a rendered ad: its parameters and, once created, its view.
 */
interface AdElement {

    fun getElementParams(): ElementParams

    fun getView(): View?
}
