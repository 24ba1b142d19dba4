/*
 * Draws a five-star rating row whose filled stars fade in and out, and turns taps and horizontal
 * drags into a new star count. The row measures its own width to spread the stars, keeping the gap
 * in pixels and in dp; the pixel gap and star size feed computeStars, which maps a touch x
 * position to a count. The local stars value starts from rating.value and is reset whenever rating
 * changes. Gestures update stars and report it through click only when it differs from rating: a
 * tap reports at once, a drag reports when it ends.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

@Composable
fun CustomRatingBar(
    modifier: Modifier = Modifier.fillMaxWidth(),
    rating: State<Int>,
    emptyStarId: Int,
    fillStarId: Int,
    sizeStartDp: Dp = 40.dp,
    click: ((Int) -> Unit)?
) {

    var rowSize by remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    val spaceBetweenDp = remember { mutableStateOf(0.dp) }
    val spaceBetween = remember { mutableStateOf(0) }
    // The star size is converted to pixels once and reused by both gesture handlers.
    val starSizeInPx = remember { with(density) { sizeStartDp.toPx() } }
    val positionX = remember { mutableStateOf(0f) }
    // Keyed on rating.value, so an outside rating change replaces any count left from an
    // unfinished gesture.
    var stars by remember(rating.value) { mutableStateOf(rating.value) }

    Row(
        modifier = modifier
            .onSizeChanged { size ->
                spaceBetween.value =
                    ((size.width - with(density) { sizeStartDp.toPx() } * 5) / 5 - 1)
                        .toInt()
                // The gap is (row width − five star widths) / 5 − 1 px, so a 1080 px row with 105
                // px stars gives (1080 − 525) / 5 − 1 = 110 px.
                spaceBetweenDp.value = with(density) { spaceBetween.value.toDp() }
                // The row width sets the right-hand limit for drag positions.
                rowSize = size.toSize()
            }
            .pointerInput(rating.value) {
                // Both pointerInput blocks restart when rating.value changes, so their handlers
                // write to the stars state created for that rating.
                detectDragGestures(
                    onDragEnd = {
                        if (rating.value != stars)
                            click?.invoke(stars)
                    },
                    onDrag = { change, _ ->
                        if (null != click) {
                            // Consuming the change marks the drag as handled for other pointer
                            // handlers.
                            change.consume()
                            // Clamping to −1 sends a drag past the left edge into computeStars'
                            // first branch (one star), and the upper limit stops positions past
                            // the row's end.
                            positionX.value = change.position.x.coerceIn(
                                minimumValue = -1f,
                                maximumValue = rowSize.width
                            )
                            stars =
                                computeStars(positionX.value, 5, starSizeInPx, spaceBetween.value)
                        }
                    }
                )
            }
            .pointerInput(rating.value) {
                detectTapGestures(
                    onTap = { offset ->
                        if (null != click) {
                            positionX.value = offset.x
                            stars =
                                computeStars(positionX.value, 5, starSizeInPx, spaceBetween.value)
                            if (rating.value != stars)
                                // A tap reports at once, and only when the count differs from the
                                // current rating.
                                click(stars)
                        }
                    }
                )
            },
        horizontalArrangement = Arrangement.Center
    ) {
        for (i in 0 until 5) {
            Row {
                // Each slot stacks the empty star under the filled star, which is shown while its
                // index is below stars.
                Box(
                    modifier = Modifier.size(sizeStartDp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = emptyStarId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )

                    // Delays of i × 25 ms fill stars left to right (0 to 100 ms). Delays of (5 −
                    // i) × 25 ms clear them right to left (25 to 125 ms).
                    androidx.compose.animation.AnimatedVisibility(
                        visible = stars > i,
                        enter = fadeIn(
                            animationSpec = tween(
                                delayMillis = (i * 25)
                            )
                        ),
                        exit = fadeOut(
                            animationSpec = tween(
                                delayMillis = ((5 - i) * 25)
                            )
                        ),
                    ) {
                        Image(
                            painter = painterResource(id = fillStarId),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
                // Spacers go only between stars, so five stars get four gaps.
                if (i < 4)
                    Spacer(modifier = Modifier.width(spaceBetweenDp.value))
            }
        }
    }
}

// Maps a horizontal touch position to a star count between 1 and numOfStars.
private fun computeStars(
    positionX: Float, numOfStars: Int, starSizeInPx: Float, spacerSizeInPx: Int
): Int {
    // A position at or left of the row's start still counts as one star.
    if (positionX <= 0) return 1
    // Each star plus gap spans 105 + 110 = 215 px, so x = 300 fails i = 1 (300 < 215 is false) and
    // returns 2 at i = 2 (300 < 430).
    for (i in 1..numOfStars) {
        if ((positionX) < (i * (spacerSizeInPx + starSizeInPx))) {
            return i
        }
    }

    // Any position at or beyond five full spans gives the top count.
    return numOfStars
}
