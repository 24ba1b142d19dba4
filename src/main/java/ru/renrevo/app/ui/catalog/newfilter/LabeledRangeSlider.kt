/*
 * Draws a range slider with two thumbs and turns drags into bounds. The composable holds start,
 * end and the held thumb as state. A touch maps its x position to a value, picks or keeps a thumb,
 * updates that thumb's bound and reports both bounds. The Canvas maps values back to x to draw the
 * track, the active span and the thumbs. Both directions use the same inset of one thumb radius at
 * each end, so a value and its drawn position line up.
 */
package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import ru.renrevo.app.core.extension.formatFloatShort
import kotlin.math.abs

/**
 * Slider with two thumbs over [range], labelled with the chosen bounds. [onValueChange] gets the
 * initial bounds once, then the bounds on every drag; its flag is true while a thumb is held.
 */
@Composable
fun LabeledRangeSlider(
    modifier: Modifier = Modifier,
    range: Pair<Float, Float>,
    initialRange: Pair<Float, Float>,
    onValueChange: (Float, Float, Boolean) -> Unit,
) {
    val config = remember { SliderConfiguration() }
    val (min, max) = range
    // Keyed on range, so a new range resets both bounds to initialRange clamped into it; for
    // example, range 0..100 with initial (-5, 120) starts at 0 and 100.
    var start by remember(range) { mutableStateOf(initialRange.first.coerceIn(min, max)) }
    var end by remember(range) { mutableStateOf(initialRange.second.coerceIn(min, max)) }
    // 0 is the lower thumb, 1 the upper one, null when none is held.
    var held by remember { mutableStateOf<Int?>(null) }
    // Runs on the first composition and on every range change, reporting the clamped bounds with
    // the flag false.
    LaunchedEffect(range) { onValueChange(start, end, false) }
    // The measured width in pixels, which stays 0 until the first onSizeChanged.
    var widthPx by remember { mutableStateOf(0) }
    val radiusPx = with(LocalDensity.current) { config.touchCircleRadius.toPx() }
    val activeColor = MaterialTheme.colors.primary
    val barColor = MaterialTheme.colors.onSurface.copy(alpha = 0.24f)
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(bottom = config.textOffset)) {
            Text(start.formatFloatShort(), style = TextStyle(fontSize = config.textSize))
            Spacer(Modifier.weight(1f))
            Text(end.formatFloatShort(), style = TextStyle(fontSize = config.textSize))
        }
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(config.touchCircleRadius * 2 + config.touchCircleShadowSize * 2)
                .onSizeChanged { widthPx = it.width }
                .touchInteraction(range) { event ->
                    if (event is DragEvent.MoveEvent) {
                        // The usable track width leaves out one radius at each end. For example, a
                        // width of 300px with radius 10 gives 280, and a touch at x=150 on range
                        // 0..100 gives 0 + 140/280*100 = 50.
                        val width = widthPx - radiusPx * 2
                        // When the track has no room or the range is empty, every touch maps to
                        // min, which avoids dividing by zero.
                        val value = if (width <= 0f || max <= min) min
                        else (min + (event.position.x - radiusPx) / width * (max - min)).coerceIn(min, max)
                        // A drag keeps the thumb it started with. A new drag takes the nearer
                        // thumb, the lower one on a tie, but the lower thumb only if the value is
                        // not past end. For example, with start 20 and end 20, a touch at 30 picks
                        // the upper thumb and a touch at 10 picks the lower one.
                        val thumb = held ?: if (abs(value - start) <= abs(value - end) && value <= end) 0 else 1
                        held = thumb
                        // The clamps keep start at or below end, so the thumbs can meet but never
                        // cross.
                        if (thumb == 0) start = value.coerceAtMost(end) else end = value.coerceAtLeast(start)
                        onValueChange(start, end, true)
                    } else if (event is DragEvent.EndEvent) {
                        // Release clears the held thumb, which drops the enlarged shadow, and
                        // reports the final bounds with the flag false.
                        held = null
                        onValueChange(start, end, false)
                    }
                }
        ) {
            val radius = config.touchCircleRadius.toPx()
            val width = size.width - radius * 2
            val y = size.height / 2
            // The inverse of the touch mapping; with an empty range, every value is drawn at the
            // left inset.
            fun x(value: Float) = radius + if (max > min) (value - min) / (max - min) * width else 0f
            val barHeight = config.barHeight.toPx()
            val corner = CornerRadius(config.barCornerRadius.toPx())
            drawRoundRect(barColor, Offset(radius, y - barHeight / 2), Size(width, barHeight), corner)
            drawRoundRect(activeColor, Offset(x(start), y - barHeight / 2), Size(x(end) - x(start), barHeight), corner)
            // Each thumb is a translucent halo under a solid circle, and the halo of the held
            // thumb grows by the touched addition.
            listOf(0 to start, 1 to end).forEach { (thumb, value) ->
                val shadow = config.touchCircleShadowSize.toPx() +
                    if (held == thumb) config.touchCircleShadowTouchedSizeAddition.toPx() else 0f
                drawCircle(activeColor.copy(alpha = 0.2f), radius + shadow, Offset(x(value), y))
                drawCircle(activeColor, radius, Offset(x(value), y))
            }
        }
    }
}
