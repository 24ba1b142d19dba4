/*
 * Renders the order's price block: a title, the total price and, when discount details are
 * present, a chevron and a fading list of discount lines. The caller owns the expansion state
 * through the passed MutableState. Tapping the header flips that state, which rotates the chevron
 * and shows or hides the list together. The header Column and the AnimatedVisibility are emitted
 * as siblings, so their arrangement depends on the caller's layout.
 */
package ru.renrevo.app.ui.order.details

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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import resources.StringRes
import ru.renrevo.app.core.extension.formatPrice
import ru.renrevo.app.widgets.compose.RenderBlock
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.common.ui.core.black100 as blackColor
import ru.renrevo.core.model.cheque.DiscountDetails

@Composable
fun PriceDetails(
    isAdditionalOrder: Boolean,
    totalDiscountPrice: Double,
    discountDetails: List<DiscountDetails>?,
    expanded: MutableState<Boolean>
) {
    // The whole header is the tap target, and passing a null indication means taps show no ripple;
    // the interaction source is remembered so it persists across recompositions.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The breakdown can only be toggled when there is something to show
                if (discountDetails.isNullOrEmpty().not()) {
                    expanded.value = expanded.value.not()
                }
            }
    ) {
        // The chevron rotates from 0 degrees when collapsed to 180 when expanded over 500 ms, and
        // the animation re-targets each time expanded.value changes.
        val angle by animateFloatAsState(
            targetValue = if (!expanded.value) 0f else 180f,
            animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Additional orders get their own title string; the rest of the block is identical for
            // both kinds of order.
            Text(
                text = stringResource(
                    if (isAdditionalOrder) StringRes.additional_order_price_title else StringRes.order_price_title
                ),
                style = appTextStyle(AppTextStyles.Body(16.sp)),
            )
            // The icon is shown under the same non-null, non-empty condition as the click guard,
            // so a chevron appears only when tapping can actually expand something.
            if (!discountDetails.isNullOrEmpty()) {
                Icon(
                    painter = painterResource(Drawables.ic_arrow_down_01),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .testTag("Button")
                        .align(Alignment.CenterVertically)
                        .rotate(angle),
                    tint = blackColor()
                )
            }
        }
        // The total is passed through formatPrice and then inserted into the price_format string.
        Text(
            text = stringResource(StringRes.price_format, totalDiscountPrice.formatPrice()),
            modifier = Modifier.padding(top = 8.dp),
            style = appTextStyle(AppTextStyles.Header(20.sp))
        )
    }
    // Visibility reads expanded.value directly, so if the caller sets it to true while the details
    // are null or empty, only the 16 dp spacer appears.
    AnimatedVisibility(
        visible = expanded.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Column {
            Spacer(Modifier.height(16.dp))
            // Each discount entry produces one row showing its title and formatted value, and the
            // 10 dp spacer follows every entry, including the last.
            discountDetails?.forEach {
                RenderBlock(
                    it.title,
                    null,
                    stringResource(StringRes.price_format, it.value.formatPrice()),
                    appTextStyle(AppTextStyles.Body(14.sp)),
                    appTextStyle(AppTextStyles.Regular(14.sp)),
                    Modifier.padding(horizontal = 16.dp)
                )
                Spacer(Modifier.height(10.dp))
            }
        }
    }
}
