/*
 * Renders a rating prompt for a finished order: a sheet header with the order date and a close
 * action, a row of product thumbnails, a star rating bar, a prompt, a button that opens full
 * feedback and, optionally, a "later" option. The composable keeps no state of its own. The
 * current rating arrives as a State<Int>, and every tap is passed back through the callback
 * lambdas. The caller therefore owns both the rating value and what closing or opening feedback
 * does.
 */
package ru.renrevo.orders.feedback.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import drawables.AppDrawables
import datetime.DateTimeFormats
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.orders.R
import ru.renrevo.orders.feedback.FeedbackState

/**
 * rate is handed unchanged to CustomRatingBar, and a star tap only calls onSelectRating. The stars
 * shown change only after the caller updates that State.
 */
@Composable
fun RenderFeedBackOrderPreview(
    state: FeedbackState.Preview,
    rate: State<Int>,
    onClickClose: () -> Unit,
    onSelectRating: (Int) -> Unit,
    onSelectOpenFeedback: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When orderDate is null, the title string is formatted with an empty argument instead of
        // a date, so the header still renders.
        TopBarBottomSheet(
            text = stringResource(
                R.string.order_number,
                state.orderDate?.let { DateTimeFormats.Date.format(it) } ?: ""
            ),
            clickClose = onClickClose
        )
        Spacer(Modifier.size(16.dp))

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A null picture list renders an empty row. Blank entries are skipped rather than loaded
            // as images.
            items(items = state.productPictures ?: emptyList()) {
                // Each non-blank entry is passed to Coil as the image model and shown as a 48dp
                // square clipped to 8dp corners. The null contentDescription makes the thumbnails
                // purely decorative for accessibility.
                if (it.isNotEmpty()) {
                    AsyncImage(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        model = it,
                        contentDescription = null,
                    )
                }
            }
        }
        Spacer(Modifier.size(16.dp))
        CustomRatingBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            rating = rate,
            emptyStarId = AppDrawables.FilmLine,
            fillStarId = AppDrawables.FilmFull,
            click = onSelectRating
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.rate_order_description),
            style = textStyle(TextSize.Body(16.sp))
        )

        Spacer(modifier = Modifier.size(32.dp))

        // The button is always Enabled, so opening the full feedback does not depend on a star
        // having been chosen first.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.rate_order_now),
            onClick = onSelectOpenFeedback,
            state = ActionButtonStates.Enabled,
            mode = ActionButtonModes.Green()
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The "later" option appears only when canRateLater is set. It reuses onClickClose, so
        // rating later and closing the sheet reach the caller as the same event.
        if (state.canRateLater) {
            // Clipping before clickable keeps the touch ripple inside the rounded 12dp shape. The
            // 48dp minimum height matches the action button above.
            Box(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClickClose.invoke() }
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Center),
                    text = stringResource(id = R.string.rate_order_later),
                    style = textStyle(TextType.Action(16.sp)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
