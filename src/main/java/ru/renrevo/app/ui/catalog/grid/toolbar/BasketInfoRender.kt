/*
 * Draws the basket summary card for the catalog toolbar, choosing its content from the given
 * BasketState. A loading state shows a spinner. An item state shows a selection icon, a one-line
 * title and description, and a trailing icon only when the basket is available. A delivery-choice
 * state shows a fixed prompt. Taps go to onClickBasketInfo, except on an unavailable item, where
 * they go to showDialogBlockBasket. Error and any other state draw nothing.
 */
package ru.renrevo.app.ui.catalog.grid.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import kotlin.text.isBlank
import ru.renrevo.app.ui.catalog.grid.BasketInfo
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

/**
 * The caller's modifier is applied to the outer Row of each drawn branch. Each of those branches
 * uses the same 64dp-high rounded surface card. The clip comes before clickable, so the press
 * ripple stays inside the rounded shape. Padding comes after clickable, so the padded edges also
 * respond to taps.
 */
@Composable
fun BasketInfoRender(
    modifier: Modifier = Modifier,
    basketInfoStates: BasketState,
    onClickBasketInfo: () -> Unit,
    showDialogBlockBasket: () -> Unit
) {
    // Error and the fallback branch emit nothing, so the card takes no space at all in those
    // states rather than showing an empty frame.
    when (basketInfoStates) {
        is BasketState.Loading -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    AppColors.surface(),
                    RoundedCornerShape(12.dp),
                )
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The loading row has no click handler. The weight on the spinner makes its width the
            // whole remaining row width, while size sets its height to 48dp.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(48.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            )
        }

        is BasketInfo.BasketInfoItem -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    AppColors.surface(),
                    RoundedCornerShape(12.dp),
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    // An unavailable item stays clickable. Instead of the normal action, a tap on
                    // it calls showDialogBlockBasket.
                    if (basketInfoStates.isAvailable) {
                        onClickBasketInfo()
                    } else {
                        showDialogBlockBasket()
                    }
                }
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(
                    if (basketInfoStates.isSelected) {
                        Drawables.selectedIcon
                    } else {
                        Drawables.defaultIcon
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp),
                contentScale = ContentScale.Fit
            )

            // The two 40dp icons have fixed sizes, and this column takes the width left between
            // them. That keeps the trailing icon on screen while long text is cut with an
            // ellipsis.
            Column(
                modifier = Modifier.weight(1f), // чтобы не распирать соседей
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // isBlank also treats a subtitle made only of spaces as absent. For example, name
                // "Store" with subtitle " " gives "Store", and with subtitle "A" it gives "Store
                // A".
                val titleText = if (basketInfoStates.subtitle.isBlank()) {
                    basketInfoStates.name
                } else {
                    "${basketInfoStates.name} ${basketInfoStates.subtitle}"
                }

                // The title is limited to one line, so a long name plus subtitle is cut with an
                // ellipsis rather than pushing the row taller than 64dp.
                Text(
                    text = titleText,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyleProvider.textStyle(
                        style = AppTextStyles.BodyTextStyle2(
                            fontSize = 14.sp
                        )
                    )
                )

                // The description uses BodyTextStyle1, while the title uses BodyTextStyle2, both
                // at 14sp. Each is capped to a single line.
                Text(
                    text = basketInfoStates.description,
                    modifier = Modifier.fillMaxWidth(), // не шире внутренней колонки
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyleProvider.textStyle(
                        style = AppTextStyles.BodyTextStyle1(
                            fontSize = 14.sp
                        )
                    )
                )
            }

            // When the item is unavailable, the trailing icon is left out and the weighted column
            // spreads into the freed 40dp.
            if (basketInfoStates.isAvailable) {
                Image(
                    painter = painterResource(Drawables.trailingIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .padding(8.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }

        is BasketInfo.ChooseDeliveryState -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    color = AppColors.surface(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClickBasketInfo)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This empty 40dp box keeps the prompt text in line with where the text starts in the
            // item state.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp)
            )

            // The prompt has no weight and the row is arranged from the start, so the trailing
            // icon sits right after the text and is not pinned to the right edge.
            Text(
                text = "Выберите способ получения",
                style = AppTextStyleProvider.textStyle(
                    style = AppTextStyles.BodyTextStyle1(
                        fontSize = 14.sp,
                    )
                )
            )

            // Unlike the item state, the trailing icon here is tinted with onAccent on a rounded
            // accent background. This branch always calls onClickBasketInfo, with no availability
            // check.
            Icon(
                painter = painterResource(Drawables.trailingIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        AppColors.accent(),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                tint = AppColors.onAccent()
            )
        }

        is BasketState.Error -> {}
        else -> {}
    }
}
