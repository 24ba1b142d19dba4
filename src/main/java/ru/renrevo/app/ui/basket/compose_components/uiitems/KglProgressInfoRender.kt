/*
 * Draws a basket card with a title and current value above a horizontally scrolling track of
 * KglProgressStep items. KglProgressInfoRender lays out the card and passes the steps, progress
 * fraction and shortfall amount to KglProgressBar. KglProgressBar draws the whole track on one
 * Canvas, left to right: a 104dp start pin for each step before the current one, one wide middle
 * element for the current step and the next, then a 104dp end pin for each remaining step. The
 * drawing helpers share one vertical layout derived from measured label heights. animateScrollTo,
 * launched from two effects, moves the scroll position after a 600 ms delay.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import res.Strings
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.pxToDp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.basket.KglProgressStep

/**
 * The whole card is clickable and reports taps through onClickInfo. The bar is drawn only when
 * state.kglProgress has a non-null steps list.
 */
@Composable
fun KglProgressInfoRender(
    modifier: Modifier = Modifier,
    state: KglProgressState,
    onClickInfo: () -> Unit
) {
    val backgroundColor = backgroundColor()
    val borderColor = borderColor()

    // The border is drawn before clip and background, and clickable comes after clip so its ripple
    // stays inside the rounded corners. Padding comes last, so the padded area is part of the
    // click target.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, borderColor, RoundedCornerShape(12f.dp))
            .clip(RoundedCornerShape(12f.dp))
            .background(backgroundColor, RoundedCornerShape(12f.dp))
            .clickable { onClickInfo() }
            .padding(vertical = 16f.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 24.dp
                )
        ) {
            // Weight 1f lets the title take the free width, which pushes the value to the right
            // edge. With no title, the value sits at the start.
            state.title?.let { title ->
                Text(
                    text = title,
                    style = textStyle(TextSize.Title(16.sp)),
                    modifier = Modifier.weight(1f)
                )
            }
            state.kglProgress?.currentKgl?.let { currentKgl ->
                Text(
                    text = currentKgl,
                    style = textStyle(TextSize.Value(16.sp)),
                    modifier = Modifier.padding(start = 16f.dp)
                )
            }
        }
        Spacer(modifier = Modifier.size(16f.dp))

        state.kglProgress?.steps?.let {
            KglProgressBar(
                progress = state.kglProgress?.progress,
                valueNotEnough = state.kglProgress?.valueNotEnough,
                steps = it
            )
        }
    }
}

/**
 * Lays out the step track and positions it by scrolling. Widths are held in pixels via dpToPx: an
 * 8dp start offset, 104dp per side pin, and a middle element as wide as the screen minus 80dp.
 */
@Composable
private fun KglProgressBar(
    progress: Double? = null,
    valueNotEnough: String? = null,
    steps: List<KglProgressStep>
) {

    val mainTextColor = mainTextColor()
    val subText2Color = subText2Color()
    val backgroundColor = backgroundColor()
    val borderColor = borderColor()

    val scrollState = rememberScrollState()

    // Each draw pass writes the x where the middle element starts, minus 24dp. The first
    // LaunchedEffect reads this value.
    val scrollToXposition = remember { mutableStateOf(0f) }
    val resources = LocalContext.current.resources
    val startXPx: Float = with(resources) {
        dpToPx(8)
    }
    val firstAndEndWidthPx: Float = with(resources) {
        dpToPx(104)
    }
    val configuration = LocalConfiguration.current
    // Width in dp reserved for the middle element; on a 400dp screen it is 320dp.
    val screenWidthDp = configuration.screenWidthDp - 80
    val middleElementWidthPx: Float = with(resources) {
        dpToPx(screenWidthDp)
    }


    // Requires one step with isCurrent == true. With no current step the index is -1, and
    // subList(0, -1) throws. With the current step last, the last two steps form the middle
    // element.
    val currentIndex = steps.indexOfFirst { it.isCurrent == true }.coerceAtMost(steps.size - 2)
    // Same value the draw pass stores into scrollToXposition, but computed before any draw. With
    // density 2 and currentIndex 2 it is 16 + 2 * 208 - 48 = 384 px.
    val scrollTargetPx = startXPx + currentIndex * firstAndEndWidthPx - with(resources) { dpToPx(24) }
    // Steps before the current one become start pins. The middle element draws the current step
    // and the next, so endKeys starts two past currentIndex.
    val firstKeys = steps.subList(0, currentIndex)
    val endKeys = steps.subList(currentIndex + 2, steps.size)

    // Keyed on Unit, so it runs once while this composable stays in composition. It uses
    // scrollToXposition as it is when the effect starts.
    LaunchedEffect(key1 = Unit) {
        animateScrollTo(
            currentIndex,
            scrollState,
            scrollToXposition.value,
            middleElementWidthPx
        )
    }


    // Restarts whenever the current step index changes and scrolls to the position derived from
    // that index.
    LaunchedEffect(key1 = currentIndex) {
        animateScrollTo(
            currentIndex,
            scrollState,
            scrollTargetPx,
            middleElementWidthPx
        )
    }

    val textMeasurer = rememberTextMeasurer()

    val more =
        stringResource(id = Strings.kgl_value_not_enough, valueNotEnough ?: "")
    // Only the first step's top label is measured. Its height stands in for every top and bottom
    // label row in the layout below.
    val textTop = steps.firstOrNull()?.top ?: ""

    // Measured only for its height; the color set here does not affect drawing.
    val textLayoutResult2 = textMeasurer.measure(
        text = AnnotatedString(textTop),
        style = TextStyle(
            color = Color.Black,
            fontSize = 14.sp
        ),

        )

    // Height of the badge text, matching the 16sp style used in drawMiddleElement.
    val textLayoutResult3 = textMeasurer.measure(
        text = AnnotatedString(more),
        style = TextStyle(
            color = Color.White,
            fontSize = 16.sp
        )
    )
    // Sum of the top row, the bottom row, 8dp of gaps and the badge height. Bottom labels start at
    // progressBarY + badge/2 + 4dp = top + 8dp + badge, so a bottom row as tall as the top row
    // ends exactly at the canvas edge.
    val canvasHeightDp = with(resources) {
        pxToDp(textLayoutResult2.size.height * 2 + dpToPx(8) + textLayoutResult3.size.height)
    }
    // Middle element, plus 104dp for each other step, plus 16dp. With screenWidthDp 320 and 5
    // steps it is 320 + 3 * 104 + 16 = 648dp.
    val canvasWidthDp = screenWidthDp + (steps.size - 2) * 104 + 16


    // Centre line of the track: below the top labels, plus a 4dp gap and half the badge height, so
    // the badge centred on the line clears the labels.
    val progressBarY =
        textLayoutResult2.size.height + with(resources) { dpToPx(4) } + textLayoutResult3.size.height / 2

    // Does not change the default nested scroll handling
    val nestedScroll = remember { object : NestedScrollConnection {} }

    // horizontalScroll lets the fixed-width canvas run past the screen edge. Drawing goes left to
    // right, advancing lastX by each element's width.
    Canvas(
        modifier = Modifier
            .nestedScroll(nestedScroll)
            .horizontalScroll(state = scrollState)
            .width(canvasWidthDp.dp)
            .height(canvasHeightDp.dp),
        onDraw = {
            var lastX = startXPx
            firstKeys.forEach {
                drawStartPin(
                    offset = Offset(x = lastX, y = progressBarY),
                    textMeasurer = textMeasurer,
                    bottomY = progressBarY + textLayoutResult3.size.height / 2 + 4.dp.toPx(),
                    textTop = it.top,
                    textBottom = it.bottom,
                    backgroundColor = backgroundColor,
                    textColor = mainTextColor
                )
                // Advances 104dp per start pin, matching the 104dp per step counted in
                // canvasWidthDp.
                lastX += firstAndEndWidthPx
            }
            scrollToXposition.value = lastX - (24.dp.toPx())


            drawMiddleElement(
                offset = Offset(lastX, progressBarY),
                middleElementWidth = middleElementWidthPx,
                progress = progress?.toFloat(),
                textMeasurer = textMeasurer,
                textLeftPin = Pair(
                    first = steps[currentIndex].top,
                    second = steps[currentIndex].bottom
                ),
                textMiddlePin = more,
                textRightPin = Pair(
                    first = steps[currentIndex + 1].top,
                    second = steps[currentIndex + 1].bottom
                ),
                bottomTextY = progressBarY + textLayoutResult3.size.height / 2 + 4.dp.toPx(),
                backgroundColor = backgroundColor,
                activeTextColor = mainTextColor,
                disabledTextColor = subText2Color,
                disabledColor = borderColor
            )

            lastX += middleElementWidthPx

            endKeys.forEach {

                // End pins follow the middle element with no gap, so their lines continue the
                // track.
                drawEndPin(
                    offset = Offset(x = lastX, y = progressBarY),
                    textMeasurer = textMeasurer,
                    bottomY = progressBarY + textLayoutResult3.size.height / 2 + 4.dp.toPx(),
                    textTop = it.top,
                    textBottom = it.bottom,
                    backgroundColor = backgroundColor,
                    circleColor = borderColor,
                    disabledTextColor = subText2Color
                )
                lastX += firstAndEndWidthPx
            }

        }
    )

}

/**
 * Waits 600 ms, then scrolls. For a nonzero index it animates to the target over 400 ms, skipping
 * the move when already there. For index 0 it always moves out to half the middle width and back
 * to 0, 200 ms each, and ignores the target.
 */
private suspend fun animateScrollTo(
    currentIndex: Int,
    scrollState: ScrollState,
    scrollToXposition: Float,
    middleElementWidth: Float
) {
    if (currentIndex != 0) {
        // Compares after truncating to whole pixels, the unit ScrollState uses.
        if (scrollToXposition.toInt() != scrollState.value) {
            delay(600)
            scrollState.animateScrollTo(
                scrollToXposition.toInt(),
                animationSpec = tween(durationMillis = 400, easing = FastOutLinearInEasing)
            )
        }
    } else {
        delay(600)
        scrollState.animateScrollTo(
            middleElementWidth.toInt() / 2,
            animationSpec = tween(durationMillis = 200, easing = FastOutLinearInEasing)
        )
        // Runs only after the previous animation finishes, because animateScrollTo suspends until
        // done.
        scrollState.animateScrollTo(
            0,
            animationSpec = tween(durationMillis = 200, easing = FastOutLinearInEasing)
        )
    }
}

/**
 * Draws a not-yet-reached step in a 104dp cell. Labels are right-aligned to the cell's end, and a
 * line runs from the cell start to a pin 92dp in, leaving 12dp after the pin, equal to the pin
 * radius.
 */
private fun DrawScope.drawEndPin(
    offset: Offset,
    textMeasurer: TextMeasurer,
    bottomY: Float,
    textTop: String,
    textBottom: String,
    backgroundColor: Color,
    circleColor: Color,
    disabledTextColor: Color
) {
    val endX = offset.x + 104.dp.toPx()
    val textLayoutTop = textMeasurer.measure(
        text = AnnotatedString(textTop),

        style = TextStyle(
            color = disabledTextColor,
            fontSize = 14.sp
        )
    )
    drawText(
        textLayoutResult = textLayoutTop,
        topLeft = Offset(
            x = endX - textLayoutTop.size.width,
            y = 0f
        )
    )

    val textLayoutBottom = textMeasurer.measure(
        text = AnnotatedString(textBottom),

        style = TextStyle(
            color = disabledTextColor,
            fontSize = 14.sp
        )
    )
    drawText(
        textLayoutResult = textLayoutBottom,
        topLeft = Offset(
            x = endX - textLayoutBottom.size.width,
            y = bottomY
        )
    )

    // Drawn before the pin, so the pin's background ring covers the line's end.
    drawLine(
        color = circleColor,
        start = offset,
        end = Offset(
            x = offset.x + 92.dp.toPx(),
            y = offset.y
        ),
        strokeWidth = 6.dp.toPx()
    )

    drawCirclePin(
        center = Offset(
            x = offset.x + 92.dp.toPx(),
            y = offset.y
        ),
        backgroundColor = backgroundColor,
        pinColor = circleColor
    )
}

/**
 * Draws a passed step in a 104dp cell. Labels are left-aligned at the cell start, a pin sits 12dp
 * in, and a line runs from that pin to the cell end, where the next element starts.
 */
private fun DrawScope.drawStartPin(
    offset: Offset,
    textMeasurer: TextMeasurer,
    bottomY: Float,
    textTop: String,
    textBottom: String,
    backgroundColor: Color,
    textColor: Color
) {
    drawText(
        textMeasurer = textMeasurer,
        text = textTop,
        topLeft = Offset(
            x = offset.x,
            y = 0f
        ),

        style = TextStyle(
            color = textColor,
            fontSize = 14.sp
        )
    )
    drawText(
        textMeasurer = textMeasurer,
        text = textBottom,
        topLeft = Offset(
            x = offset.x,
            y = bottomY
        ),

        style = TextStyle(
            color = textColor,
            fontSize = 14.sp
        )
    )


    drawLine(
        color = mediumGray,
        start = Offset(
            x = offset.x + 12.dp.toPx(),
            y = offset.y
        ),
        end = Offset(
            x = offset.x + 104.dp.toPx(),
            y = offset.y
        ),
        strokeWidth = 6.dp.toPx()
    )

    drawCirclePin(
        center = Offset(
            x = offset.x + 12.dp.toPx(),
            y = offset.y
        ),
        backgroundColor = backgroundColor,
        pinColor = mediumGray
    )

}

/**
 * Draws a ring marker as three disks. A 12dp background-coloured disk hides lines beneath and
 * leaves a 2dp gap, a 10dp disk in pinColor forms the ring, and a 4dp background disk makes the
 * hole. The order matters because each circle covers the one before.
 */
fun DrawScope.drawCirclePin(
    backgroundColor: Color,
    pinColor: Color,
    center: Offset,
) {
    drawCircle(
        radius = 12.dp.toPx(),
        center = center,
        color = backgroundColor
    )
    drawCircle(
        radius = 10.dp.toPx(),
        center = center,
        color = pinColor
    )
    drawCircle(
        radius = 4.dp.toPx(),
        center = center,
        color = backgroundColor
    )
}

/**
 * Draws the current step on the left in active colours and the next step on the right in disabled
 * colours. The track between them splits at a badge whose x follows progress; null progress counts
 * as 0.
 */
private fun DrawScope.drawMiddleElement(
    offset: Offset,
    middleElementWidth: Float,
    progress: Float?,
    textMeasurer: TextMeasurer,
    textLeftPin: Pair<String, String>,
    textMiddlePin: String,
    textRightPin: Pair<String, String>,
    bottomTextY: Float,
    backgroundColor: Color,
    activeTextColor: Color,
    disabledTextColor: Color,
    disabledColor: Color
) {

    drawText(
        textMeasurer = textMeasurer,
        text = textLeftPin.first,
        topLeft = Offset(
            x = offset.x,
            y = 0f
        ),

        style = TextStyle(
            color = activeTextColor,
            fontSize = 14.sp
        )
    )
    drawText(
        textMeasurer = textMeasurer,
        text = textLeftPin.second,
        topLeft = offset.copy(y = bottomTextY),

        style = TextStyle(
            color = activeTextColor,
            fontSize = 14.sp
        )
    )
    // Measured first so the right labels can be right-aligned to the element's end.
    val textLayoutRightetTop = textMeasurer.measure(
        text = AnnotatedString(textRightPin.first),
        style = TextStyle(
            color = disabledTextColor,
            fontSize = 14.sp
        )
    )
    drawText(
        textLayoutResult = textLayoutRightetTop,
        topLeft = Offset(
            x = offset.x + middleElementWidth - textLayoutRightetTop.size.width,
            y = 0f
        )
    )
    val textLayoutRightBottom = textMeasurer.measure(
        text = AnnotatedString(textRightPin.second),
        style = TextStyle(
            color = disabledTextColor,
            fontSize = 14.sp
        )
    )
    drawText(
        textLayoutResult = textLayoutRightBottom,
        topLeft = Offset(
            x = offset.x + middleElementWidth - textLayoutRightBottom.size.width,
            y = bottomTextY
        )
    )

    // Label on a rounded badge that moves along the line with the progress
    val middleText = AnnotatedString(textMiddlePin)
    val textLayoutMiddle = textMeasurer.measure(
        text = middleText,
        style = TextStyle(
            color = Color.White,
            fontSize = 16.sp
        )
    )
    // Distance the badge centre can travel: the width minus a 24dp margin on each side, minus the
    // badge width (text plus 16dp padding).
    val midleOffsetCircleXStart =
        middleElementWidth - 48.dp.toPx() - (textLayoutMiddle.size.width + 16.dp.toPx())
    // Badge centre. At progress 0 the badge's left edge is 24dp in; at 1 its right edge is 24dp
    // before the end. With density 2, width 640 px and text 100 px, the badge is 132 px and travel
    // is 640 - 96 - 132 = 412, so progress 0.5 gives a centre offset of 66 + 206 + 48 = 320.
    val offsetXCircleStart =
        offset.x + (textLayoutMiddle.size.width + 16.dp.toPx()) / 2 +
                midleOffsetCircleXStart * (progress ?: 0f) + 12.dp.toPx() * 2

    // The reached part of the track is gray, from the left pin to the badge centre; the rest uses
    // disabledColor.
    drawLine(
        color = mediumGray,
        start = offset.copy(
            x = offset.x + 12.dp.toPx()
        ),
        end = offset.copy(
            x = offsetXCircleStart
        ),
        strokeWidth = 6.dp.toPx()
    )
    drawCirclePin(
        center = offset.copy(
            x = offset.x + 12.dp.toPx()
        ),
        backgroundColor = backgroundColor,
        pinColor = mediumGray
    )
    drawLine(
        color = disabledColor,
        start = offset.copy(
            x = offsetXCircleStart
        ),
        end = offset.copy(
            x = offset.x + middleElementWidth
        ),
        strokeWidth = 6.dp.toPx()
    )
    // The right pin sits 12dp inside the end, mirroring the left pin, while the track line runs on
    // to the element's end where the first end pin's line continues.
    drawCirclePin(
        center = Offset(
            x = offset.x + middleElementWidth - 12.dp.toPx(),
            y = offset.y
        ),
        backgroundColor = backgroundColor,
        pinColor = disabledColor
    )

    // Left edge of the badge, half its width left of the centre.
    val startTextRoundRect = offsetXCircleStart - (textLayoutMiddle.size.width.toFloat() + 16.dp.toPx()) / 2
    // The radius is in raw pixels, not dp.
    val cornerRadius = CornerRadius(60f, 60f)
    val path = Path()
    // Centres the badge vertically on the track, extending 4dp above and below the text.
    path.addRoundRect(
        RoundRect(
            rect = Rect(
                offset = Offset(
                    x = startTextRoundRect,
                    y = offset.y - textLayoutMiddle.size.height / 2 - 4.dp.toPx()
                ),
                size = Size(
                    width = textLayoutMiddle.size.width + 16.dp.toPx(),
                    height = textLayoutMiddle.size.height.toFloat() + 8.dp.toPx()
                )
            ),
            topLeft = cornerRadius,
            topRight = cornerRadius,
            bottomRight = cornerRadius,
            bottomLeft = cornerRadius
        )
    )
    // Painted after the lines and pins, so the badge covers the point where the two track colours
    // meet.
    drawPath(
        path = path,
        color = mediumGray
    )
    // Adds 8dp of horizontal padding. The +4dp and -4dp cancel, so the text's top sits at the line
    // minus half its height, centring it in the badge.
    drawText(
        textLayoutResult = textLayoutMiddle,
        color = Color.White,
        topLeft = Offset(
            x = startTextRoundRect + 8.dp.toPx(),
            y = offset.y + 4.dp.toPx() - textLayoutMiddle.size.height / 2 - 4.dp.toPx()
        )
    )

}
