package io.bidmachine.rendering.internal

import io.bidmachine.rendering.model.AppearanceParams

/**
 * A view whose look follows [AppearanceParams].
 */
interface AppearanceApplicable {

    fun applyAppearance(appearanceParams: AppearanceParams)
}
