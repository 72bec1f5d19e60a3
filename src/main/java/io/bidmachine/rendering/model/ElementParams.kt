package io.bidmachine.rendering.model

/**
 * Parameters of one ad element; other elements bind to it by [name].
 */
class ElementParams(val name: String?)
