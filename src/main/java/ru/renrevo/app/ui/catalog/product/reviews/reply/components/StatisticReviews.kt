/*
 * Draws a review rating breakdown: a title, then one row per rating statistic showing the star
 * number, an animated bar and the review count, with dividers between rows. StatisticReviews
 * computes one bar width cap from the screen width and passes it to every RatingRow. Each row
 * starts its bar at the fraction stored for its star in
 * state.reviewsFragmentState.initProgressBar. The first time a row is shown on a given selected
 * tab, the bar animates to the row's percent; after that it jumps straight there.
 * fontSizeCountText measures a single digit so the cap can leave room for the count.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.DrawableIds
import app.res.MainResourceIds
import app.reviews.ReviewsMainState
import app.rating.RatingStatistic
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun StatisticReviews(
    ratingStats: List<RatingStatistic>,
    state: ReviewsMainState,
    modifier: Modifier = Modifier
) {
    // For example, a 360 dp screen and a 9 dp digit give a cap of 360 − 120 − 36 = 204 dp.
    val progressBarBasicWidth = 120.dp
    // This is the full screen width, not the width of this column.
    val availableWidth = LocalConfiguration.current.screenWidthDp.dp
    // Reserve room for the count text, up to four digits wide
    val progressBarMaxWidth = availableWidth - progressBarBasicWidth - (fontSizeCountText(getStyleText(TextSize.TextSizeP(16.sp))) * 4).dp
    Column(modifier = modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
        Text(
            text = stringResource(MainResourceIds.ratingStatisticsTitle),
            style = getStyleText(TextSize.TextSizeQ(16.sp))
        )
        ratingStats.forEachIndexed { index, stat ->
            RatingRow(
                state = state,
                star = stat.star,
                progress = stat.percent,
                count = stat.count,
                progressBarMaxWidth = progressBarMaxWidth
            )
            // Dividers go only between rows, so none follows the last one; an empty list shows
            // just the title.
            if (index < ratingStats.size - 1) {
                Divider(color = borderColor())
            }
        }
    }
}

@Composable
private fun RatingRow(
    state: ReviewsMainState,
    star: Int,
    progress: Int,
    count: Int,
    progressBarMaxWidth: Dp
) {
    // A star with no entry in initProgressBar starts its bar from 0.
    val newProgress = state.reviewsFragmentState.initProgressBar.find { it.star == star }
    val initialProgress = newProgress?.progress ?: 0F
    // remember has no key, so the Animatable keeps its value across recompositions and ignores
    // later changes to initialProgress.
    val animatedProgress = remember { Animatable(initialProgress) }
    // Keyed by the selected tab, so switching tabs clears the flag and the animation plays again;
    // rememberSaveable keeps the flag across activity recreation.
    val alreadyAnimated = rememberSaveable(state.selectedTabIndex) { mutableStateOf(false) }
    // The effect restarts, cancelling any running animation, whenever the tab or the percent
    // changes.
    LaunchedEffect(state.selectedTabIndex, progress) {
        if (alreadyAnimated.value) {
            // progress is a percentage, so 45 becomes a fraction of 0.45.
            animatedProgress.snapTo(progress / 100f)
        } else {
            alreadyAnimated.value = true
            // Snapping first resets the bar to its stored start value before animating.
            animatedProgress.snapTo(initialProgress)
            // The delay scales with the star number, so rows start one after another; star 5 waits
            // 500 ms and finishes at 1100 ms.
            animatedProgress.animateTo(
                targetValue = progress / 100f,
                animationSpec = tween(durationMillis = 600, delayMillis = star * 100)
            )
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.height(48.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(DrawableIds.ratingStar),
                contentDescription = null
            )
            Text(
                text = star.toString(),
                modifier = Modifier.padding(start = 8.dp),
                style = getStyleText(TextSize.TextSizeQ(14.sp))
            )
            Box(modifier = Modifier.padding(start = 32.dp, end = 8.dp)) {
                LinearProgressIndicator(
                    progress = { animatedProgress.value },
                    modifier = Modifier
                        .widthIn(max = progressBarMaxWidth)
                        .height(8.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    color = mediumGray,
                    trackColor = subBackgroundColor()
                )
            }
        }
        Text(
            text = count.toString(),
            modifier = Modifier.padding(),
            style = getStyleText(TextSize.TextSizeP(16.sp))
        )
    }
}

@Composable
private fun fontSizeCountText(style: TextStyle): Float {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // toDp converts the measured pixel width using the current screen density.
    val textInDp = with(density) {
        textMeasurer.measure(
            AnnotatedString("8"),
            style = style
        ).size.width.toDp().value
    }
    return textInDp
}
