/*
 * Compose modifiers for animated shimmer placeholders and for a corner mark drawn over content.
 * Both shimmer modifiers use composed, so each element gets its own infinite transition. They
 * animate the end of a horizontal gradient from a small start out to twice the given width,
 * restart each cycle, and paint the gradient as the background. The gradient starts at x 0, so at
 * each moment the three colours spread over [0, x] and the last colour fills the rest. The corner
 * mark is drawn after the content, so it sits on top.
 */
package ru.renrevo.common.extensions

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor2

fun Modifier.customBrush(
    width: Float,
    durationMillis: Int = 1500,
    shape: Shape = RoundedCornerShape(16.dp)
) = this.composed {

    val infiniteTransition = rememberInfiniteTransition()

    // The gradient's end sweeps from 0 to twice the width, over and over
    val x by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = width * 2,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    val colorList = listOf(
        (subBackgroundColor()
                .copy(alpha = 0.5f)),
        (backgroundColor()),
        (subBackgroundColor()
            .copy(alpha = 0.5f))
    )

    // With width 300 and the default 1500 ms, x reaches 300 after 750 ms, which puts the middle
    // colour at 150 px; x then jumps back to 0 at the restart.
    background(
        brush = Brush.horizontalGradient(
            colors = colorList,
            endX = x
        ),
        shape = shape
    )
}

fun Modifier.customBrushDark(
    width: Float,
    durationMillis: Int = 2000
) = this.composed {

    val mWidth = width * 2

    val colorList = listOf(
        subBackgroundColor2(),
        subBackgroundColor(),
        subBackgroundColor2()
    )

    val infiniteTransition = rememberInfiniteTransition()

    // Starts at 10 rather than 0 and eases in, so the sweep begins slowly and speeds up. With no
    // shape given, the background fills the plain bounds.
    val x by infiniteTransition.animateFloat(
        initialValue = 10f,
        targetValue = mWidth,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = FastOutLinearInEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    background(
        brush = Brush.horizontalGradient(
            colors = colorList,
            endX = x
        ),
    )
}

fun Modifier.onSubstitutedProduct(color: Color) = this.composed {
    this.drawWithContent {
        drawContent()

        // Filled corner mark over the bottom right of the content
        val width: Float = size.width
        val height: Float = size.height
        val path = Path().apply {
            // For a 100 by 100 box the curve runs from (50, 100) through (62.5, 87.5) and (87.5,
            // 62.5) to (100, 50). The final lines and close stay on the right and bottom edges, so
            // the filled area lies between the curve and the bottom-right corner.
            moveTo(width * 0.5f, height)
            quadraticTo(
                x1 = width * 0.625f,
                y1 = height,
                x2 = width * 0.625f,
                y2 = height * 0.875f
            )
            quadraticTo(
                x1 = width * 0.625f,
                y1 = height * 0.625f,
                x2 = width * 0.875f,
                y2 = height * 0.625f
            )
            quadraticTo(
                x1 = width,
                y1 = height * 0.625f,
                x2 = width,
                y2 = height * 0.5f
            )
            lineTo(width, height)
            lineTo(0.5f, height)
            close()
        }

        drawPath(
            path = path,
            color = color
        )
    }
}
