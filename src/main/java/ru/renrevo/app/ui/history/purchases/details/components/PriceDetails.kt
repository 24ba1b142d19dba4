/*
 * Renders a discounts section. A tappable header shows a title, picked by whether this is an
 * additional order, and the total discount as a formatted price; below it, a fading list shows one
 * row per discount. The caller owns the expanded flag and passes it in as MutableState. Tapping
 * the header flips that flag, and the flag drives both the arrow rotation and the list's
 * visibility.
 */
package ru.renrevo.app.ui.history.purchases.details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.widgets.compose.RenderBlock
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.core.model.cheque.DiscountDetails

@Composable
fun PriceDetails(
    isAdditionalOrder: Boolean,
    totalDiscountPrice: Double,
    discountDetails: List<DiscountDetails>?,
    expanded: MutableState<Boolean>,
) {
    // Passing a null indication removes the tap ripple. The interaction source is remembered so
    // the same instance is reused across recompositions.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // Taps only toggle when there are discounts to reveal. With a null or empty list
                // the flag stays as the caller set it, so a caller that starts it at true still
                // gets the list's top spacer.
                if (!discountDetails.isNullOrEmpty()) {
                    expanded.value = !expanded.value
                }
            }
    ) {
        // Arrow rotation follows the expanded state
        val degrees by animateFloatAsState(
            targetValue = if (expanded.value) 180f else 0f,
            animationSpec = tween(500, easing = FastOutSlowInEasing)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(if (isAdditionalOrder) MainResourceIds.ADDITIONAL_ORDER_DISCOUNTS_TITLE else MainResourceIds.DISCOUNTS_TITLE),
                style = getStyleText(TextSize.TextSizeCapA(16.sp)),
            )

            // This uses the same test as the click guard: null gives null == true, which is false,
            // and empty gives false. The arrow therefore appears exactly when tapping does
            // something.
            if (discountDetails?.isNotEmpty() == true) {
                Icon(
                    painter = painterResource(DrawableIds.ARROW_DOWN),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .rotate(degrees),
                    tint = subText2Color()
                )
            }
        }
        // The total is formatted by formatPriceFixed first, then inserted into the PRICE_FORMAT
        // resource. The list rows format their values the same way.
        Text(
            stringResource(
                MainResourceIds.PRICE_FORMAT,
                totalDiscountPrice.formatPriceFixed()
            ),
            modifier = Modifier.padding(top = 8.dp),
            style = getStyleText(TextSize.Highlighted(20.sp))
        )
    }
    // This is emitted after the header Column, not inside it, so it becomes a sibling in the
    // caller's layout. Its rows fall outside the clickable area and do not toggle it.
    AnimatedVisibility(
        visible = expanded.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            // Each DiscountDetails becomes one block whose title is its title and whose
            // description is its formatted value. A null list leaves only the spacer above.
            discountDetails?.forEach {
                RenderBlock(
                    it.title,
                    null,
                    description = stringResource(
                        MainResourceIds.PRICE_FORMAT,
                        it.value.formatPriceFixed()
                    ),
                    textStyleTitle = getStyleText(TextSize.TextSizeCapA(14.sp)),
                    textStyleDescription = getStyleText(TextSize.Regular(14.sp)),
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                // The gap follows every row, including the last, so the expanded list always ends
                // with 10dp of space.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
