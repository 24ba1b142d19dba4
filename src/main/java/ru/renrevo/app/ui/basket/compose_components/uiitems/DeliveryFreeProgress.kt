/*
 * Draws a horizontal delivery progress bar: a filled gray segment from a start pin to a moving
 * knob, then a border-colored remainder up to an end pin. All positions are computed in pixels
 * from the screen width, and the knob's x is animated from the start to the target position the
 * first time the canvas draws.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.res.AppResources
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getMediumGray

@Composable
fun DeliveryProgressBar(progress: Int, indentationInDp: Int = 32) {
    val context = LocalContext.current.resources
    val backgroundColor = backgroundColor()
    val borderColor = borderColor()
    val imageVector = ImageVector.vectorResource(id = AppResources.iconCircle)
    val painter = rememberVectorPainter(imageVector)
    // The indentation is subtracted twice, once for each side, so a 392dp screen with the default
    // 32 gives 328dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp - indentationInDp - indentationInDp
    val width = context.dpToPx(screenWidth)
    val sizePin = context.dpToPx(20)
    val progressBarWidth = width - context.dpToPx(36)
    val offsetPin = sizePin / 2
    // Maps 0 to 100 onto the track. With 328dp, if dpToPx scales linearly, the bar is 292dp and
    // the half-pin offset is 10dp. So 50 gives (292 - 10) * 0.5 + 10 + 24 = 175dp, and 100 gives
    // 316dp, the end pin's center.
    val progressXPosition = (progressBarWidth - offsetPin) * (progress.toFloat() / 100) + offsetPin + context.dpToPx(24)
    // Becomes true after the first draw, which starts the slide to the progress position
    var isStartAnimation by remember { mutableStateOf(false) }

    val updateTransition = updateTransition(targetState = isStartAnimation, label = "")
    // The false state resolves to 34dp, which equals the position for progress 0. The knob waits
    // 600 ms, then slides for 400 ms.
    val xPositionProgressAnim by updateTransition.animateFloat(
        label = "",
        transitionSpec = {
            tween(durationMillis = 400, delayMillis = 600)
        },
        targetValueByState = { isStart -> if (isStart) progressXPosition else context.dpToPx(24) + offsetPin }
    )

    // The canvas is 24dp tall, and every shape is centered vertically at 12dp.
    Canvas(modifier = Modifier.width(screenWidth.dp).height(24.dp)) {
        drawLine(
            color = getMediumGray(),
            start = Offset(12.dp.toPx(), 12.dp.toPx()),
            end = Offset(xPositionProgressAnim, 12.dp.toPx()),
            strokeWidth = 6.dp.toPx()
        )
        drawCirclePin(
            backgroundColor = backgroundColor,
            pinColor = getMediumGray(),
            center = Offset(12.dp.toPx(), 12.dp.toPx())
        )
        // Shapes are drawn in order, so the knob and icon painted after the lines sit on top of
        // them.
        drawLine(
            color = borderColor,
            start = Offset(xPositionProgressAnim, 12.dp.toPx()),
            end = Offset((width - 12.dp.toPx()), 12.dp.toPx()),
            strokeWidth = 6.dp.toPx()
        )
        drawCirclePin(
            backgroundColor = backgroundColor,
            pinColor = borderColor,
            center = Offset(width - 12.dp.toPx(), 12.dp.toPx())
        )
        drawCircle(
            color = getMediumGray(),
            radius = 10.dp.toPx(),
            center = Offset(xPositionProgressAnim, 12.dp.toPx())
        )
        // Shifts the icon 7dp left and up from the knob's center.
        translate(
            left = xPositionProgressAnim - 7.dp.toPx(),
            top = (12.dp.toPx() - 7.dp.toPx())
        ) {
            with(painter) {
                draw(painter.intrinsicSize)
            }
        }

        // Writing state inside the draw scope flips the transition after the first frame is drawn.
        isStartAnimation = true
    }
}
