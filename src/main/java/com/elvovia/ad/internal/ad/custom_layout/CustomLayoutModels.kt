package com.elvovia.ad.internal.ad.custom_layout

import com.elvovia.ad.internal.layouter.CustomLayoutUIElementType
import com.elvovia.ad.internal.layouter.TimeConditionType
import com.elvovia.ad.internal.layouter.SoundConditionType
import com.elvovia.ad.internal.layouter.FullScreenConditionType
import com.elvovia.ad.internal.layouter.TextAlignment
import com.elvovia.ad.internal.layouter.TouchAreaType

/** A layout in config units; views scale it to their pixel size. */
class CustomLayoutConfig(
    val width: Int,
    val height: Int,
    val elements: MutableList<CustomLayoutElement>,
    val touchAreas: List<TouchArea>
)

class CustomLayoutElement(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val zOrder: Int,
    val condition: ElementCondition?,
    val content: ElementContent
)

class ElementContent(
    val type: CustomLayoutUIElementType,
    val textParam: TextParam?,
    val image: String?,
    val webParam: WebParam?,
    val shapeParam: ShapeParam?,
    val countdownParam: CustomLayoutColors?
)

class TextParam(
    val text: String,
    val alignment: TextAlignment,
    val textColor: String,
    val backgroundColor: String,
    val isBold: Boolean,
    val hasBorder: Boolean,
    val fontSize: Int?
)

/** HTML shown in a web view element. */
class WebParam(val html: String)

/** A filled rectangle, or an image when [imageUrl] is set. */
class ShapeParam(val fillColor: String, val cornerRadius: Float, val imageUrl: String?)

class CustomLayoutColors(
    val textColor: String,
    val remainingColor: String,
    val progressColor: String,
    val backgroundColor: String
)

class TouchArea(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val zOrder: Int,
    val type: TouchAreaType,
    val url: String?,
    val condition: ElementCondition?
)

class TimeCondition(val type: TimeConditionType, val start: Int?, val end: Int?)

class ElementCondition(
    val timeCondition: TimeCondition,
    val soundCondition: SoundConditionType,
    val screenCondition: FullScreenConditionType
)
