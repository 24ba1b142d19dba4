/*
 * Draws a circular progress indicator: a gray arc spins while loading, then on a success or error
 * event the ring fills green or red, a check mark or cross is drawn, the ring retracts and the
 * view fades out. CustomProgressBarView reads the caller's MutableState of EventCustomProgressBar
 * and passes it to CustomCircularProgressBar, which stacks the ring from CustomProgress under a
 * smaller canvas for the mark. Control returns upward through callbacks in a fixed order. The
 * ring's color settling releases the mark, and the finished mark writes CLOSE_SUCCESS or
 * CLOSE_ERROR into the shared state. When the ring has retracted, the view hides and reports the
 * state to animationComplete. All timed animations except the fade and the spinning arc scale
 * linearly with speedAnimate.
 */
package ru.renrevo.app.widgets.compose

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stacks the ring and the mark canvas in one centered Box and owns the mark's geometry and timing.
 * Each mark endpoint sits at its LOADING position and animates to its final position when the
 * event changes. The finished listeners of the last segments ask for the CLOSE state through
 * startAnimFinished.
 */
@Composable
private fun CustomCircularProgressBar(
    eventProgressBar: EventCustomProgressBar,
    sizeProgressBar: Dp,
    closeAnimation: () -> Unit,
    speedAnimate: Float,
    startAnimFinished: (EventCustomProgressBar) -> Unit
) {
    //размер палочек
    val strokeWidth = 3.dp

    // Used only by drawErrorMark, which draws only in the red states. The when has no else branch,
    // so every EventCustomProgressBar value must be given a color here.
    val secondColorProgressBar =
        when (eventProgressBar) {
            EventCustomProgressBar.SUCCESS_STOP -> Color.Green
            EventCustomProgressBar.CLOSE_SUCCESS -> Color.Green
            EventCustomProgressBar.ERROR_STOP -> Color.Red
            EventCustomProgressBar.CLOSE_ERROR -> Color.Red
            EventCustomProgressBar.LOADING -> Color.Gray
            EventCustomProgressBar.NULL -> Color.Gray
        }

    //для отслеживания анимации запуска полосы прогрессе
    val stopAnimProgress = remember(eventProgressBar) {
        // Keyed on the event, so it goes back to false on every event change. CustomProgress sets
        // it through eventStopAnimation once the ring's color has settled, and the STOP marks wait
        // for it.
        mutableStateOf(false)
    }
    Box(contentAlignment = Alignment.Center) {
        CustomProgress(
            value = eventProgressBar,
            strokeWidth = strokeWidth,
            sizeProgressBar = sizeProgressBar,
            speedAnimate = speedAnimate,
            closeAnimation = { closeAnimation() },
            eventStopAnimation = { stopAnimProgress.value = true }
        )
        val context = LocalContext.current
        // sizeContainer is a quarter of the outer size, kept as a plain dp number. For 80.dp at
        // density 2.75, 20 dp becomes 20 * 2.75 + 0.5 = 55.5, which truncates to 55 px.
        val sizeContainer = sizeProgressBar.value / 4
        val sizeContainerPx = dpToPx(context, sizeContainer).toFloat()
        val coroutineScope = rememberCoroutineScope()
        // first line of the check mark has finished drawing
        val firstStepEndAnimation = remember(eventProgressBar) {
            mutableStateOf(false)
        }
        // Check mark points as fractions of the side. For a 40 px side, quarter is 10 and eighth
        // is 5. The first stroke then runs from (3, 20) to (15, 35), and the second from (15, 35)
        // up to (30, 5).
        val quarter = 0.25f * sizeContainerPx
        val eighth = 0.125f * sizeContainerPx
        val firstPointStartX = 0.075f * sizeContainerPx
        val secondPointEndX = sizeContainerPx - quarter
        val secondPointStartX = quarter + eighth
        val firstPointStartY = 0.75f * sizeContainerPx - eighth - eighth
        val secondPointStartY = sizeContainerPx - eighth
        val secondPointEndY = quarter - eighth
        // Cross geometry: one diagonal runs from the top-left to the bottom-right corner, the
        // other from the top-right to the bottom-left.
        val errorFirstPointStartX = 0f
        val errorFirstPointStartY = 0f
        val errorSecondPointStartX = sizeContainerPx
        val errorSecondPointStartY = 0f
        val errorSecondPointEndY = sizeContainerPx

        // At the default speed of 0.75, short is 150 ms and medium is 225 ms. The first check
        // stroke therefore ends 375 ms after the event change.
        val durationShort = (200 * speedAnimate).toInt()
        val durationMedium = (300 * speedAnimate).toInt()
        // While LOADING, the moving end equals the start point, so the stroke has zero length.
        // animateFloatAsState starts at its first target, so the stroke only grows when the event
        // changes after the first composition.
        val drawLineFirstY by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) firstPointStartY else secondPointStartY,
            animationSpec = tween(
                durationMillis = durationShort,
                delayMillis = durationMedium,
                easing = LinearEasing
            )
        )
        // Finishing sets firstStepEndAnimation, which drawSuccessMark checks before drawing the
        // second stroke.
        val drawLineFirstX by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) firstPointStartX else secondPointStartX,
            animationSpec = tween(
                durationMillis = durationShort,
                delayMillis = durationMedium,
                easing = LinearEasing
            ), finishedListener = {
                firstStepEndAnimation.value = true
            }
        )
        val durationLong = (500 * speedAnimate).toInt()
        // Both diagonals grow together over durationLong after a durationMedium delay. At speed
        // 0.75 that is 375 ms after 225 ms.
        val drawErrorLineFirstY by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) 0f else sizeContainerPx,
            animationSpec = tween(
                durationMillis = durationLong,
                delayMillis = durationMedium,
                easing = LinearEasing
            )
        )
        val drawErrorLineFirstX by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) 0f else sizeContainerPx,
            animationSpec = tween(
                durationMillis = durationLong,
                delayMillis = durationMedium,
                easing = LinearEasing
            ), finishedListener = {
                firstStepEndAnimation.value = true
            }
        )
        // Fires only when the value reached the full side and the event is ERROR_STOP, so a move
        // back to LOADING, which animates toward 0, never requests a close. After 50 ms it writes
        // CLOSE_ERROR into the shared state.
        val drawErrorLineSecondY by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) 0f else sizeContainerPx,
            animationSpec = tween(
                durationMillis = durationLong,
                delayMillis = durationMedium,
                easing = LinearEasing
            ), finishedListener = {
                if (it == errorSecondPointEndY) {
                    if (eventProgressBar == EventCustomProgressBar.ERROR_STOP) coroutineScope.launch {
                        delay(50)
                        startAnimFinished(EventCustomProgressBar.CLOSE_ERROR)
                    }
                }
            }
        )
        // X runs from the side down to 0 while Y rises, so the second diagonal grows from the
        // top-right corner toward the bottom-left.
        val drawErrorLineSecondX by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) sizeContainerPx else 0f,
            animationSpec = tween(
                durationMillis = durationLong,
                delayMillis = durationMedium,
                easing = LinearEasing
            )
        )
        // Used only as the delay of the second check stroke, so that stroke starts at 525 ms at
        // speed 0.75, after the first has ended at 375 ms.
        val durationLongest = (700 * speedAnimate).toInt()
        val drawLineSecondY by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) secondPointStartY else secondPointEndY,
            animationSpec = tween(
                durationMillis = durationMedium,
                delayMillis = durationLongest,
                easing = LinearEasing
            )
        )
        // Same close handshake as the error diagonal: only on reaching secondPointEndX in
        // SUCCESS_STOP, then CLOSE_SUCCESS after 50 ms.
        val drawLineSecondX by animateFloatAsState(
            targetValue = if (eventProgressBar == EventCustomProgressBar.LOADING) secondPointStartX else secondPointEndX,
            animationSpec = tween(
                durationMillis = durationMedium,
                delayMillis = durationLongest,
                easing = LinearEasing
            ), finishedListener = {
                if (it == secondPointEndX) {
                    if (eventProgressBar == EventCustomProgressBar.SUCCESS_STOP) coroutineScope.launch {
                        delay(50)
                        startAnimFinished(EventCustomProgressBar.CLOSE_SUCCESS)
                    }
                }
            }
        )
        // Both mark painters are called on every frame, but each draws only for its own two
        // events, so at most one mark appears.
        Canvas(
            modifier = Modifier
                .progressSemantics()
                .size(sizeContainer.dp)
        ) {
            drawSuccessMark(
                eventProgressBar,
                stopAnimProgress,
                strokeWidth,
                firstPointStartX,
                firstPointStartY,
                drawLineFirstX,
                drawLineFirstY,
                secondPointStartX,
                secondPointStartY,
                drawLineSecondX,
                drawLineSecondY,
                firstStepEndAnimation
            )
            drawErrorMark(
                eventProgressBar,
                stopAnimProgress,
                strokeWidth,
                secondColorProgressBar,
                errorFirstPointStartX,
                errorFirstPointStartY,
                drawErrorLineFirstX,
                drawErrorLineFirstY,
                errorSecondPointStartX,
                errorSecondPointStartY,
                drawErrorLineSecondX,
                drawErrorLineSecondY
            )
        }
    }
}

// Arc inset by a sixth of the stroke width inside the draw area
private fun DrawScope.drawProgressArc(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke
) {
    val inset = stroke.width / 6
    // The arc size uses the width for both sides, so the canvas is treated as square and its
    // height is ignored. With a 6 px stroke, the inset is 1 px and the arc is width minus 2.
    val arcSize = size.width - 2 * inset
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(inset, inset),
        size = Size(arcSize, arcSize),
        style = stroke
    )
}

/**
 * Draws the check mark in two stages with the animated endpoints computed by the caller. Any event
 * other than the two success states draws nothing.
 */
private fun DrawScope.drawSuccessMark(
    value: EventCustomProgressBar,
    stopAnimProgress: MutableState<Boolean>,
    strokeWidth: Dp,
    firstPointStartX: Float,
    firstPointStartY: Float,
    drawLineFirstX: Float,
    drawLineFirstY: Float,
    secondPointStartX: Float,
    secondPointStartY: Float,
    drawLineSecondX: Float,
    drawLineSecondY: Float,
    firstStepEndAnimation: MutableState<Boolean>
) {
    when (value) {
        EventCustomProgressBar.SUCCESS_STOP, EventCustomProgressBar.CLOSE_SUCCESS -> {
            // In SUCCESS_STOP nothing is drawn until the ring's color has settled. CLOSE_SUCCESS
            // skips this check because stopAnimProgress was reset to false by the event change.
            if (!stopAnimProgress.value && value != EventCustomProgressBar.CLOSE_SUCCESS) return
            // Mark strokes are twice the ring's stroke width.
            val lineWidth = (strokeWidth * 2).toPx()
            drawLine(
                color = Color.Green,
                start = Offset(firstPointStartX, firstPointStartY),
                end = Offset(drawLineFirstX, drawLineFirstY),
                strokeWidth = lineWidth,
                cap = StrokeCap.Round
            )
            // The second stroke waits for the first to finish, except in CLOSE_SUCCESS, where both
            // are shown at once.
            if (!firstStepEndAnimation.value && value != EventCustomProgressBar.CLOSE_SUCCESS) return
            drawLine(
                color = Color.Green,
                start = Offset(secondPointStartX, secondPointStartY),
                end = Offset(drawLineSecondX, drawLineSecondY),
                strokeWidth = lineWidth,
                cap = StrokeCap.Round
            )
        }

        else -> {
        }
    }
}

/**
 * Draws both diagonals of the cross at the same time, with no gate between them, and only for
 * ERROR_STOP and CLOSE_ERROR.
 */
private fun DrawScope.drawErrorMark(
    value: EventCustomProgressBar,
    stopAnimProgress: MutableState<Boolean>,
    strokeWidth: Dp,
    secondColorProgressBar: Color,
    errorFirstPointStartX: Float,
    errorFirstPointStartY: Float,
    drawErrorLineFirstX: Float,
    drawErrorLineFirstY: Float,
    errorSecondPointStartX: Float,
    errorSecondPointStartY: Float,
    drawErrorLineSecondX: Float,
    drawErrorLineSecondY: Float
) {
    when (value) {
        EventCustomProgressBar.ERROR_STOP, EventCustomProgressBar.CLOSE_ERROR -> {
            // Same gate as the check mark: ERROR_STOP waits for the ring's color, and CLOSE_ERROR
            // draws at once.
            if (!stopAnimProgress.value && value != EventCustomProgressBar.CLOSE_ERROR) return
            val lineWidth = (strokeWidth * 2).toPx()
            drawLine(
                color = secondColorProgressBar,
                start = Offset(errorFirstPointStartX, errorFirstPointStartY),
                end = Offset(drawErrorLineFirstX, drawErrorLineFirstY),
                strokeWidth = lineWidth,
                cap = StrokeCap.Round
            )
            drawLine(
                color = secondColorProgressBar,
                start = Offset(errorSecondPointStartX, errorSecondPointStartY),
                end = Offset(drawErrorLineSecondX, drawErrorLineSecondY),
                strokeWidth = lineWidth,
                cap = StrokeCap.Round
            )
        }

        else -> {
        }
    }
}

/**
 * Draws the ring. While LOADING it shows a gray arc whose head and tail chase each other as it
 * rotates. In a STOP state it grows into a full colored circle. In a CLOSE state it shrinks from
 * the top down to the bottom and then calls closeAnimation.
 */
@Composable
private fun CustomProgress(
    value: EventCustomProgressBar,
    strokeWidth: Dp,
    sizeProgressBar: Dp,
    speedAnimate: Float,
    closeAnimation: () -> Unit,
    eventStopAnimation: () -> Unit
) {
    val firstColorProgressBar = Color.Gray
    val defaultSize = sizeProgressBar / 2
    // Half of the 1332 ms cycle, which is 666 ms, used for each of the head and tail phases.
    val headAndTailAnimationDuration = (1332 * 0.5).toInt()
    val circularEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
    val indicatorSize = 40.dp
    val secondColorProgressBar =
        when (value) {
            EventCustomProgressBar.SUCCESS_STOP -> Color.Green
            EventCustomProgressBar.CLOSE_SUCCESS -> Color.Green
            EventCustomProgressBar.ERROR_STOP -> Color.Red
            EventCustomProgressBar.CLOSE_ERROR -> Color.Red
            EventCustomProgressBar.LOADING -> Color.Gray
            EventCustomProgressBar.NULL -> Color.Gray
        }
    val infiniteTransition = rememberInfiniteTransition()
    // Steps 0 to 5 over 6660 ms, five full 1332 ms cycles, and adds a 288 degree jump per cycle
    // through offset.
    val currentRotation by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = 5,
        Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 6660,
                easing = LinearEasing
            ),
        )
    )
    // Turns the whole arc 318 degrees in each 1332 ms cycle.
    val baseRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 318f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1332,
                easing = LinearEasing
            ),
        )
    )
    val jumpRotationAngle = 330f
    // The head moves 0 to 330 degrees in the first 666 ms and holds for the rest of the cycle.
    val endAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = jumpRotationAngle,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = headAndTailAnimationDuration + headAndTailAnimationDuration
                0f at 0 using circularEasing
                jumpRotationAngle at headAndTailAnimationDuration
            },
        )
    )
    // The tail holds at 0 for 666 ms, then catches up to 330. The sweep |end - start| goes 0, then
    // 330 at 666 ms, then back to 0 at 1332 ms.
    val startAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = jumpRotationAngle,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = headAndTailAnimationDuration + headAndTailAnimationDuration
                0f at headAndTailAnimationDuration using circularEasing
                jumpRotationAngle at durationMillis
            },
        )
    )
    val animationDuration = (300 * speedAnimate).toInt()
    // While LOADING it follows the live sweep. On leaving LOADING it animates from the last sweep
    // to 360 within animationDuration (225 ms at speed 0.75), closing the ring. It is drawn only
    // in the STOP states.
    val rotation by animateFloatAsState(
        targetValue = if (value == EventCustomProgressBar.LOADING) {
            abs(endAngle - startAngle)
        } else {
            360f
        },
        animationSpec = tween(
            durationMillis = animationDuration,
            easing = LinearEasing
        )
    )
    // The product is taken mod 360 before the shift. For example, step 2 gives 576 % 360 = 216,
    // minus 90 is 126, plus baseRotation.
    val offset = currentRotation * 288f % 360f - 90f + baseRotation

    // Fades from gray to the state color. The listener runs only when the animation ends on
    // secondColorProgressBar and the event is not CLOSE_ERROR, and in that case it releases the
    // marks.
    val color by animateColorAsState(
        targetValue = if (value == EventCustomProgressBar.LOADING) firstColorProgressBar else secondColorProgressBar,
        animationSpec = tween(
            animationDuration,
            0,
            circularEasing
        ),
        finishedListener = {
            if (it == secondColorProgressBar) {
                if (!(value == EventCustomProgressBar.CLOSE_ERROR)) eventStopAnimation()
            }
        }
    )
    // The stroke width is converted to pixels with the current density. The cap is square.
    val stroke =
        LocalDensity.current.run { Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Square) }
    // Runs 0 to 180 degrees in the CLOSE states over 500 * speedAnimate ms. Reaching 180 while
    // still in a CLOSE state triggers closeAnimation, which hides the whole view.
    val closeAnimated by animateFloatAsState(
        targetValue = if (value == EventCustomProgressBar.CLOSE_ERROR || value ==
            EventCustomProgressBar.CLOSE_SUCCESS
        ) 180f else 0f,
        animationSpec = tween(
            (500 * speedAnimate).toInt(),
            0,
            LinearEasing
        ), finishedListener = {
            if (it == 180f) {
                if (value == EventCustomProgressBar.CLOSE_ERROR || value ==
                    EventCustomProgressBar.CLOSE_SUCCESS
                ) {
                    closeAnimation()
                }
            }
        }
    )
    // The first size modifier fixes the constraints, so the canvas takes defaultSize, half of
    // sizeProgressBar, such as 40.dp for 80.dp, and not indicatorSize.
    Canvas(Modifier.size(defaultSize).size(indicatorSize)) {
        if (value == EventCustomProgressBar.LOADING) {
            val abs = abs(endAngle - startAngle)
            drawProgressArc(
                startAngle + offset,
                abs,
                color,
                stroke
            )
        } else if (value == EventCustomProgressBar.SUCCESS_STOP || value ==
            EventCustomProgressBar.ERROR_STOP
        ) {
            drawProgressArc(
                startAngle + offset,
                rotation,
                color,
                stroke
            )
        } else if (value == EventCustomProgressBar.CLOSE_ERROR || value ==
            EventCustomProgressBar.CLOSE_SUCCESS
        ) {
            // Both arcs start at 90 degrees, the bottom, one sweeping clockwise and one
            // counter-clockwise. At 0 they form a full ring, at 90 only the bottom half is left,
            // and at 180 nothing is left.
            drawProgressArc(
                90f,
                (180f - closeAnimated),
                color,
                stroke
            )
            drawProgressArc(
                90f,
                (closeAnimated - 180f),
                color,
                stroke
            )
        }
    }
}

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel. Negative inputs
 * truncate toward zero instead.
 */
fun dpToPx(context: Context, dipValue: Float): Int =
    (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Inverse of dpToPx with the same rounding.
 */
fun pxToDp(context: Context, pxValue: Float): Int =
    (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Public entry point. The caller drives it by setting eventAnim, and this function also writes the
 * CLOSE states back into eventAnim.
 */
@Composable
fun CustomProgressBarView(
    sizeProgressBar: Dp = 80.dp,
    eventAnim: MutableState<EventCustomProgressBar>,
    speedAnimate: Float = 0.75f,
    animationComplete: (EventCustomProgressBar) -> Unit
) {
    // NULL composes nothing, not even the white container.
    if (eventAnim.value == EventCustomProgressBar.NULL) return
    // Cleared by the close callback, which starts the 125 ms fade-out.
    val showProgressBar = remember {
        mutableStateOf(true)
    }
    val coroutineScope = rememberCoroutineScope()
    val timeAnimationFade = 125
    AnimatedVisibility(
        visible = showProgressBar.value,
        enter = fadeIn(tween(timeAnimationFade)),
        exit = fadeOut(tween(timeAnimationFade)),
    ) {
        Box(
            modifier = Modifier
                .size(sizeProgressBar)
                .background(Color.White, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Reading the state inside the Box means any write to eventAnim recomposes the
            // indicator with the new event.
            val value = eventAnim.value
            // The close callback hides the view and, after the fade, passes animationComplete
            // whatever eventAnim holds at that moment, normally CLOSE_SUCCESS or CLOSE_ERROR. The
            // last argument writes those close states into eventAnim.
            CustomCircularProgressBar(
                value,
                sizeProgressBar,
                {
                    showProgressBar.value = false
                    coroutineScope.launch {
                        delay(timeAnimationFade.toLong())
                        animationComplete(eventAnim.value)
                    }
                },
                speedAnimate,
                { eventAnim.value = it },
            )
        }
    }
}
