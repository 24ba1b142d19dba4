/*
 * Draws a horizontal progress track whose width is the screen width minus an indentation on each
 * side. The progress circle's target x is derived from a 0–100 percentage and moved there through
 * a boolean-keyed transition. The Canvas draws an accent segment up to the animated x and a
 * disabled segment from there to the right end. It then draws circular pins at both ends, the
 * progress circle and a marker icon on top.
 */
package ru.renrevo.app.ui.basket.compose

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

import resources.Drawables

import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.ui.basket.compose_components.uiitems.drawCirclePin
import ru.renrevo.common.ui.core.AppColors

@Composable
fun DeliveryProgressBar(progress: Int = 0, indentationInDp: Int = 32) {
    val resources = LocalContext.current.resources
    val backgroundColor = AppColors.backgroundColor()
    val disabledColor = AppColors.disabledColor()
    val accentColor = AppColors.accent()
    val painter = rememberVectorPainter(ImageVector.vectorResource(id = Drawables.progressMarker))
    // The indentation is subtracted twice, once per side; a 360 dp screen with the default 32
    // gives 296.
    val width = LocalConfiguration.current.screenWidthDp - indentationInDp - indentationInDp

    val middleElementWidth = resources.dpToPx(width)
    val progressBoxSize = resources.dpToPx(20)
    val iconSize = middleElementWidth - resources.dpToPx(36)
    val progressDx = progressBoxSize / 2

    // Maps the percentage onto the span from half the box size to iconSize, then shifts the result
    // by 24 dp. Counting in dp with width 296 and progress 50, this gives 10 + (260 − 10) × 0.5 +
    // 24 = 159.
    val newProgress = (progressDx + (iconSize - progressDx) * (progress.toFloat() / 100)) + resources.dpToPx(
        24
    )

    var state by remember { mutableStateOf(false) }

    val transition = updateTransition(targetState = state, label = "")

    val xPositionProgressAnim by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 400, delayMillis = 600) },
        label = ""
    ) {
        // For false the circle rests at 24 dp plus half the box; for true it moves to the computed
        // progress position.
        if (!it) resources.dpToPx(24) + progressDx else newProgress
    }

    Canvas(
        modifier = Modifier
            .width(width.dp)
            .height(24.dp)
    ) {
        drawLine(
            color = accentColor,
            start = Offset(12.dp.toPx(), 12.dp.toPx()),
            end = Offset(xPositionProgressAnim, 12.dp.toPx()),
            strokeWidth = 6.dp.toPx()
        )

        drawCirclePin(
            backgroundColor,
            accentColor,
            Offset(12.dp.toPx(), 12.dp.toPx())
        )

        drawLine(
            color = disabledColor,
            start = Offset(xPositionProgressAnim, 12.dp.toPx()),
            end = Offset(middleElementWidth - 12.dp.toPx(), 12.dp.toPx()),
            strokeWidth = 6.dp.toPx()
        )

        drawCirclePin(
            backgroundColor,
            disabledColor,
            Offset(middleElementWidth - 12.dp.toPx(), 12.dp.toPx())
        )

        drawCircle(
            color = accentColor,
            radius = 10.dp.toPx(),
            center = Offset(xPositionProgressAnim, 12.dp.toPx())
        )

        // Marker icon is centred on the current progress position
        val newDx = xPositionProgressAnim - 7.dp.toPx()
        val newDy = 12.dp.toPx() - 7.dp.toPx()
        translate(left = newDx, top = newDy) {
            with(painter) { draw(painter.intrinsicSize) }
        }

        // The first draw sets state to true and so switches the transition target. After a 600 ms
        // delay the circle slides to newProgress over 400 ms. Later draws set the same value, so
        // they leave the transition unchanged.
        state = true
    }
}
