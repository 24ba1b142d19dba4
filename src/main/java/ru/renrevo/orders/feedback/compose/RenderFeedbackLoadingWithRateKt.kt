/*
 * Renders the feedback sheet while it is loading after a rating has been chosen: a title with the
 * order date (or a placeholder bar), a star rating bar, a description of the current rate, and a
 * centred progress spinner. The same rate State feeds both the rating bar and DescriptionOfRate,
 * so they show the same value. Star taps go out through onSelectRating, and the shown stars change
 * only when the caller updates rate.
 */
package ru.renrevo.orders.feedback.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import res.Strings

import drawables.AppDrawables
import datetime.DateTimeFormats

import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.orders.feedback.FeedbackState

@Composable
fun RenderFeedbackLoadingWithRate(
    state: FeedbackState.LoadingWithRate,
    rate: State<Int>,
    onClickClose: () -> Unit,
    onSelectRating: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The let block ends with a Unit-returning composable, so the elvis branch runs only when
        // orderDate is null. In that case a 32dp-high box drawn with customBrush takes the title's
        // place.
        state.orderDate?.let {
            // The order date is formatted with dateFormatLLLM and inserted into the
            // tap_review_title string.
            TitleBottomSheet(
                title = stringResource(Strings.tap_review_title, DateTimeFormats.dateFormatLLLM().format(it)),
                onClose = onClickClose
            )
        } ?: run {
            // Placeholder shown while the order date is not known yet
            Box(
                Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .padding(end = 8.dp)
                    .customBrush(112f)
            ) {}
        }

        Spacer(modifier = Modifier.size(16.dp))

        // The bar reads the shared rate State and hands each selected value to onSelectRating
        // instead of storing it itself.
        CustomRatingBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            rating = rate,
            fillStarId = AppDrawables.starFilled,
            emptyStarId = AppDrawables.starEmpty,
            click = onSelectRating
        )

        Spacer(modifier = Modifier.size(8.dp))

        DescriptionOfRate(rate)

        Spacer(modifier = Modifier.size(24.dp))

        // The fixed 160dp height keeps the spinner area the same size whatever it contains, with
        // the indicator centred.
        Box(
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center),
                color = AppColors.progressColor()
            )
        }
    }
}
