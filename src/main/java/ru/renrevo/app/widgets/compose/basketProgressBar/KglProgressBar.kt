/*
 * Draws a horizontally scrollable step bar on a single Canvas: completed steps on the left, then
 * one wide block holding the current and the next step with the optional progress value and the
 * formatted "not enough" text, then the remaining steps. Block sizes come from the screen width
 * and from measured text heights. While drawing, the code records where the middle block starts in
 * scrollToXposition. animation reads that value each time startAnim emits and scrolls the bar
 * there. On the first step it instead scrolls a little forward and back. The end of each fling is
 * reported through onPostFling.
 */
package ru.renrevo.app.widgets.compose.basketProgressBar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.pxToDp
import ru.renrevo.common.ui.core.colorActiveText
import ru.renrevo.common.ui.core.colorBackground
import ru.renrevo.common.ui.core.colorDisabled
import ru.renrevo.common.ui.core.colorDisabledText
import ru.renrevo.core.model.basket.KglProgressStep
import resources.StringRes

/**
 * Прогресс бар, для количеств кгл в корзине
 * @param progress заполнение среднего элемента
 * @param startAnim флоу для запуска анимации
 * @param onPostFling вызывается после завершения прокрутки (fling)
 */
@Composable
fun KglProgressBar(
    progress: Double? = null,
    valueNotEnough: String? = null,
    steps: List<KglProgressStep>,
    startAnim: StateFlow<Boolean>,
    onPostFling: () -> Unit
) {
    // Spacing in dp, used only for the canvas height.
    val itemSpacingDp = 8

    val scrollState = rememberScrollState()
    val resources = LocalContext.current.resources
    // Left padding in px; it matches the 8 * 2 dp margin added to canvasWidth.
    val startX = resources.dpToPx(8)
    val widthFirstAndEndElement = resources.dpToPx(104)
    val configuration = LocalConfiguration.current
    // Middle block width in dp, derived from the screen width; for a 360dp screen, 360 - 48 - 32 =
    // 280dp, which middleElementWidth holds in px.
    val screenWidth = configuration.screenWidthDp - 48 - 16 * 2
    val middleElementWidth = resources.dpToPx(screenWidth)

    // Находим индекс активной секции
    val currentIndex = steps.indexOfFirst { it.isCurrent }
    // Requires a current step: indexOfFirst gives -1 when none is marked, and subList(0, -1)
    // throws.
    val completedSteps = steps.subList(0, currentIndex)
    // Skips the current step and the next one, which are both drawn inside the middle block, so at
    // least one step must follow the current one; with 5 steps and current 1, completed is [0],
    // the middle block shows 1 and 2, and available is [3, 4].
    val availableSteps = steps.subList(currentIndex + 2, steps.size)
    var scrollToXposition by remember { mutableStateOf(0f) }
    // StateFlow hands each new collector its current value, so animation() runs once when
    // collection starts and again on every new value, whether true or false.
    // Keyed on currentIndex, so collection restarts and the scroll replays when the current step
    // changes.
    LaunchedEffect(currentIndex) {
        startAnim.collect {
            animation(currentIndex, scrollState, scrollToXposition, middleElementWidth)
        }
    }
    val textMeasurer = rememberTextMeasurer()
    val activeTextColor = colorActiveText()
    val disabledTextColor = colorDisabledText()
    val backgroundColor = colorBackground()
    val disabledColor = colorDisabled()
    val textMore = stringResource(StringRes.C6, valueNotEnough ?: "")
    val textFirstElement = steps.firstOrNull()?.title ?: ""
    val textLayoutResultFirstElement = textMeasurer.measure(
        text = AnnotatedString(textFirstElement),
        style = TextStyle(color = Color.Black, fontSize = 14.sp)
    )
    val textLayoutResultMiddleElement = textMeasurer.measure(
        text = AnnotatedString(textMore),
        style = TextStyle(color = Color.Red, fontSize = 16.sp)
    )

    // Height holds two first-element text lines, the spacing and the middle text, summed in px and
    // converted back to dp.
    val canvasHeight = resources.pxToDp(
        textLayoutResultFirstElement.size.height * 2 +
                resources.dpToPx(itemSpacingDp) +
                textLayoutResultMiddleElement.size.height
    )
    // Width in dp: every step except the current and next gets a 104dp block, plus the middle
    // block and 8dp on each side; 5 steps with a 280dp middle give 3 * 104 + 280 + 16 = 608dp.
    val canvasWidth = (steps.size - 2) * 104 + screenWidth + 8 * 2
    // Y of the bar line in px: below one first-element text line and a 4dp gap, centred on the
    // middle text.
    val heightProgress =
        (textLayoutResultFirstElement.size.height + resources.dpToPx(4) + textLayoutResultMiddleElement.size.height / 2)

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Returns the super result, so no velocity is consumed; it only reports that a fling
             * ended.
             */
            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity
            ): Velocity {
                onPostFling.invoke()
                return super.onPostFling(consumed, available)
            }
        }
    }
    Canvas(
        modifier = Modifier
            .nestedScroll(nestedScrollConnection)
            .horizontalScroll(scrollState)
            .width(width = canvasWidth.dp)
            .height(height = canvasHeight.dp)
    ) {
        // Running x in px, advanced by the width of each block drawn.
        var drawStartOfsset = startX
        completedSteps.forEach {
            val startOffset = Offset(x = drawStartOfsset, y = heightProgress)
            drawCompletedStep(
                startOffset,
                textMeasurer,
                heightProgress + textLayoutResultMiddleElement.size.height / 2 + 4.dp.toPx(),
                it.title,
                it.subtitle,
                backgroundColor,
                activeTextColor
            )
            drawStartOfsset += widthFirstAndEndElement
        }
        // Scroll target set during drawing: the middle block's left edge minus 24dp, which leaves
        // part of the last completed step in view; with two completed steps it is 8 + 104 + 104 -
        // 24 = 192dp in px.
        scrollToXposition = drawStartOfsset - 24.dp.toPx()
        val startOffset = Offset(x = drawStartOfsset, y = heightProgress)
        // Null when no progress is given.
        val stroke = progress?.toFloat()
        val circleCurrentText =
            steps[currentIndex].title to
                    steps[currentIndex].subtitle

        // Requires a step after the current one.
        val circleNextText = steps[currentIndex + 1].title to
                steps[currentIndex + 1].subtitle
        val circleTextYCoord = heightProgress + textLayoutResultMiddleElement.size.height / 2 + 4.dp.toPx()
        drawCurrentStep(
            startOffset,
            middleElementWidth,
            stroke,
            textMeasurer,
            circleCurrentText,
            textMore,
            circleNextText,
            circleTextYCoord,
            backgroundColor,
            activeTextColor,
            disabledTextColor,
            disabledColor
        )
        drawStartOfsset += middleElementWidth

        // Remaining steps continue to the right of the middle block.
        availableSteps.forEach {
            val startOffset = Offset(x = drawStartOfsset, y = heightProgress)
            val circleTextYCoord = heightProgress + textLayoutResultMiddleElement.size.height / 2 + 4.dp.toPx()
            drawAvailableStep(
                startOffset,
                textMeasurer,
                circleTextYCoord,
                it.title,
                it.subtitle,
                backgroundColor,
                disabledColor,
                disabledTextColor
            )
            drawStartOfsset += widthFirstAndEndElement
        }
    }
}

/**
 * Runs on each startAnim value; scrollToXposition is passed as read at that moment.
 */
private suspend fun animation(
    currentIndex: Int,
    scrollState: ScrollState,
    scrollToXposition: Float,
    middleElementWidth: Float
) {
    if (currentIndex != 0) {
        // Compares truncated pixels, so no scroll runs when the bar already sits at the target.
        if (scrollToXposition.toInt() != scrollState.value) {
            // Waits 600ms, then scrolls linearly over 400ms.
            delay(600)
            scrollState.animateScrollTo(scrollToXposition.toInt(), tween(400, easing = LinearEasing))
        }
    } else {
        // The first step has no completed blocks before it, so it scrolls half the middle width
        // forward and back, 200ms each way, and ignores scrollToXposition.
        delay(600)
        scrollState.animateScrollTo(middleElementWidth.toInt() / 2, animationSpec = tween(200, easing = LinearEasing))
        scrollState.animateScrollTo(0, animationSpec = tween(200, easing = LinearEasing))
    }
}
