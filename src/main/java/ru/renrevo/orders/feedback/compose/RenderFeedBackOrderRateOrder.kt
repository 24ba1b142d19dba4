/*
 * Renders the rating step of an order feedback sheet: a title with the order date, a star bar, a
 * phrase for the chosen score, option chips and a submit button. The caller owns the rating state
 * and the list of selected option ids. The star bar reports taps through onSelectRating and does
 * not write the rating itself, while chip taps add or remove ids directly in selectedCheck. A
 * score above 3 switches both the options title and the chip list from dislike to like, and both
 * recompose whenever rate changes. Submitting is handed to rateOrderClick, and the button shows
 * loading while the state flags it.
 */
package ru.renrevo.orders.feedback.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

import drawables.AppDrawables
import commonres.CommonStringRes
import datetime.DateTimeFormats

import resources.StringRes

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.Chips
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.orders.feedback.FeedbackState

@Composable
fun DescriptionOfRate(rate: State<Int>) {
    // Maps scores 1 to 5 to a phrase. Any other value, such as 0 before a star is picked, gives an
    // empty string, so the Text is still laid out with no visible text.
    val descriptionOfRate = when (rate.value) {
        1 -> stringResource(id = StringRes.feedback_very_little_satisfied)
        2 -> stringResource(id = StringRes.feedback_little_satisfied)
        3 -> stringResource(id = StringRes.feedback_medium_satisfied)
        4 -> stringResource(id = StringRes.feedback_satisfied)
        5 -> stringResource(id = StringRes.feedback_much_satisfied)
        else -> ""
    }
    Text(
        text = descriptionOfRate,
        style = textStyle(TextSize.Primary(16.sp))
    )
}

@Composable
fun RenderFeedBackOrderRateOrder(
    state: FeedbackState.RateOrder,
    rate: State<Int>,
    selectedCheck: SnapshotStateList<Int>,
    onClickClose: () -> Unit,
    onSelectRating: (Int) -> Unit,
    rateOrderClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // A null order date becomes an empty string, so the title resource still receives its
        // format argument.
        val orderDate = if (state.orderDate != null) {
            DateTimeFormats.DateF.format(state.orderDate)
        } else {
            ""
        }
        val title = stringResource(
            id = StringRes.feedback_receipt,
            orderDate
        )
        TopBarBottomSheet(
            text = title,
            clickClose = onClickClose
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The bar only reads rate. A new score shows only after the caller updates rate in
        // response to onSelectRating.
        CustomRatingBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            rating = rate,
            fillStarId = AppDrawables.ic_star_filled,
            emptyStarId = AppDrawables.ic_star_empty,
            click = onSelectRating
        )

        Spacer(modifier = Modifier.height(16.dp))

        DescriptionOfRate(rate = rate)

        Spacer(modifier = Modifier.height(16.dp))

        // This threshold matches the chip list below: 4 and 5 count as positive, and 0 to 3 as
        // negative. For example, a rating of 3 gives the dislike title.
        val optionsTitle = if (rate.value > 3) {
            stringResource(id = CommonStringRes.like_options_title)
        } else {
            stringResource(id = CommonStringRes.dislike_options_title)
        }

        Text(
            text = optionsTitle,
            modifier = Modifier.fillMaxWidth(),
            style = textStyle(TextSize.Regular(20.sp))
        )

        Spacer(modifier = Modifier.height(16.dp))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            mainAxisAlignment = MainAxisAlignment.Start,
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 12.dp
        ) {
            // A high rating offers the "like" options, a low one the "dislike" options
            for (item in if (rate.value > 3) {
                // If optionsRate or the chosen list is null, orEmpty yields an empty list and no
                // chips are drawn.
                state.optionsRate?.likeOptions.orEmpty()
            } else {
                state.optionsRate?.dislikeOptions.orEmpty()
            }) {
                // Selection is keyed by option id. Ids picked from one list stay in selectedCheck
                // after the rating crosses the threshold, and a chip in the other list with the
                // same id shows as selected.
                val isSelected = selectedCheck.contains(item.id)
                Chips(
                    text = item.title,
                    isSelected = isSelected,
                    onClick = {
                        if (isSelected) {
                            // isSelected is captured when the chip is composed. Changing the
                            // snapshot list triggers a recomposition that gives the chip its new
                            // value.
                            selectedCheck.remove(item.id)
                        } else {
                            selectedCheck.add(item.id)
                        }
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Loading is chosen only from rateButtonStateIsLoading. In every other case the button is
        // Enabled, even when no stars or options have been picked.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = stringResource(id = StringRes.feedback_action_button_rating),
            onClick = { rateOrderClick() },
            state = if (state.rateButtonStateIsLoading) {
                ActionButtonStates.Loading
            } else {
                ActionButtonStates.Enabled
            },
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}
