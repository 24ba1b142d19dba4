/*
 * Renders the add-review form from an AddReviewStates snapshot and reports each user edit to the
 * caller as a ReviewAction. The tags and the message are read from states on every recomposition.
 * Taps and typing only emit SetRating, ToggleTag or InputMessage, and the caller turns those into
 * new state. The star rating is the exception: it keeps its own remembered int, so the bar redraws
 * on tap without waiting for new state. The loading flag adds an indicator above the form and
 * disables the message field.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.R
import ru.renrevo.app.ui.catalog.product.reviews.reply.components.TagsReviews
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun AddReviewScreen(
    states: AddReviewStates,
    action: (ReviewAction) -> Unit,
    paddingValues: PaddingValues
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(subBackgroundColor())
    ) {
        // While loading, the indicator is added as the first child of the outer Column, and the
        // form stays composed below it.
        if (states.loading) {
            showLoadingIndicator()
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.addReviewRatingHeader),
                modifier = Modifier.padding(top = 32.dp),
                style = getStyleText(TextSize.TextSizeQ(14.sp))
            )

            // The fixed 150dp square centres the rating bar, so the layout does not depend on the
            // bar's own width.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(150.dp),
                contentAlignment = Alignment.Center
            ) {
                // Seeded from states.rating on first composition only; later changes to
                // states.rating do not reset it, and picks reach the caller through SetRating.
                var rating = remember { mutableIntStateOf(states.rating) }
                // The click sets the local rating before sending SetRating, so the stars change at
                // once even if the caller never writes the new rating back into states.
                CustomRatingBar(
                    rating = rating,
                    fillStarId = DrawableIds.ratingIcon,
                    emptyStarId = DrawableIds.ratingEmptyIcon,
                    sizeStartDp = 25.dp,
                    click = {
                        rating.intValue = it
                        action(ReviewAction.SetRating(it))
                    }
                )
            }

            // Taps on a tag emit ToggleTag.
            TagsReviews(
                stringResource = MainResourceIds.tagsHeader,
                tags = states.tags
            ) {
                action(ReviewAction.ToggleTag(it))
            }

            Divider(
                color = borderColor(),
                modifier = Modifier.padding(top = 32.dp)
            )

            // The field only shows what states.inputMessage holds, so typed text appears only
            // after the caller applies the InputMessage action to the state.
            BorderlessTextField(
                isLoading = states.loading,
                message = states.inputMessage
            ) {
                action(ReviewAction.InputMessage(it))
            }
        }
    }
}
