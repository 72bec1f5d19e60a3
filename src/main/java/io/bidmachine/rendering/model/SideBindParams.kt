package io.bidmachine.rendering.model

/**
 * Binds a side of an element to a side of the element named [targetName], or to the parent when there is none.
 */
class SideBindParams(val targetName: String?, val targetSideType: SideType)
