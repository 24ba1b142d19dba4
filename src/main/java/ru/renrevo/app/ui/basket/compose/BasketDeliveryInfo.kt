/*
 * Draws the basket's rounded, clickable card that tells the user how the order will be received,
 * and calls onClick when any part of it is tapped. A header row always shows a delivery or pickup
 * icon and title, the address, an optional date and a trailing icon. When isDelivery is true, more
 * content follows under the header: an optional distance row, a divider, the delivery cost with an
 * optional crossed-out old cost, and an optional banner. The banner appears either as a boxed note
 * or as plain text above a DeliveryProgressBar, depending on its progressPercent.
 */
package ru.renrevo.app.ui.basket.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.Drawables
import resources.StringRes

import ru.renrevo.app.core.extension.formatOneDecimal
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.app.widgets.compose.CrossedText
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.basket.BannerInfo

/**
 * Only the first four parameters affect pickup mode, because every other value is read inside the
 * isDelivery branch.
 */
@Composable
internal fun BasketDeliveryInfo(
    isDelivery: Boolean,
    address: String,
    date: String? = null,
    distance: Double?,
    deliveryCost: Double?,
    deliveryOldCost: Double?,
    bannerInfo: BannerInfo?,
    onClick: () -> Unit,
) {
    // Modifier order matters here: the outer padding insets the card from the screen edges, and
    // clip keeps the click ripple inside the rounded border. Because the inner padding comes after
    // clickable, taps on the card's padding also call onClick.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .border(1.dp, AppColors.dividerColor(), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same isDelivery flag selects both this icon and the title below it, so the two
            // always describe the same mode.
            Icon(
                painter = painterResource(id = if (isDelivery) Drawables.deliveryIcon else Drawables.pickupIcon),
                contentDescription = null,
                tint = AppColors.iconTint()
            )
            // weight(1f) gives this column all the width left over by the two icons, which keeps
            // the trailing icon at the right edge. The one-line limits make long addresses and
            // dates end in an ellipsis instead of wrapping.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val title =
                    if (isDelivery) stringResource(StringRes.deliveryTitle) else stringResource(StringRes.pickupTitle)
                Text(
                    text = title,
                    style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(14.sp))
                )
                Text(
                    text = address,
                    style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(14.sp)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Only a null date hides this line.
                if (date != null) {
                    Text(
                        text = date,
                        style = AppTextStyleProvider.textStyle(AppTextStyles.SecondaryTextStyle(14.sp)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // With a 36dp size and 8dp of padding on every side, the icon itself is drawn in 20dp.
            Icon(
                painter = painterResource(Drawables.trailingIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .padding(8.dp),
                tint = AppColors.iconTint()
            )
        }
        // In pickup mode nothing is drawn below the header row.
        if (isDelivery) {
            // When distance is null, this row is skipped, but the divider below is still drawn.
            distance?.let {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(Drawables.distanceIcon),
                        contentDescription = null,
                        tint = AppColors.iconTint()
                    )
                    Text(
                        text = stringResource(StringRes.distanceTitle),
                        style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(14.sp)),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 12.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The value is passed through formatOneDecimal and then inserted into the
                    // distanceValue string resource.
                    Text(
                        text = stringResource(StringRes.distanceValue, it.formatOneDecimal()),
                        style = AppTextStyleProvider.textStyle(AppTextStyles.SecondaryTextStyle(14.sp)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Every delivery card gets this divider above the cost section, whether or not a
            // distance row was drawn.
            Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.dividerColor())

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(StringRes.deliveryCostTitle),
                        style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(14.sp)),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 12.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The old price is struck through and placed before the current price. It
                        // is left out whenever isNullOrZero is true for it.
                        if (!deliveryOldCost.isNullOrZero()) {
                            CrossedText(
                                stringResource(StringRes.priceValue, deliveryOldCost.formatUpToTwoDecimals()),
                                AppTextStyleProvider.textStyle(AppTextStyles.SecondaryTextStyle(13.sp)),
                                AppColors.crossedPriceColor()
                            )
                        }
                        // When deliveryCost is null, no current price is drawn. If the old cost is
                        // also absent, the cost title has nothing next to it.
                        deliveryCost?.let { cost ->
                            Text(
                                text = stringResource(StringRes.priceValue, cost.formatUpToTwoDecimals()),
                                style = AppTextStyleProvider.textStyle(AppTextStyles.PriceTextStyle(13.sp)),
                                maxLines = 1
                            )
                        }
                    }
                }

                // The banner is only reachable in delivery mode, and a null bannerInfo leaves the
                // cost row as the last element of the card.
                bannerInfo?.let {
                    Spacer(modifier = Modifier.size(4.dp))
                    // The banner description is turned into spanned text so that HtmlText can
                    // render its markup.
                    val spanned = it.description.toSpanned()
                    // Without a progress value the banner is drawn on its own rounded background
                    HtmlText(
                        spanned,
                        modifier = if (it.progressPercent != null && it.progressPercent != 0) {
                            Modifier.fillMaxWidth()
                        } else {
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp)
                                .background(
                                    color = AppColors.bannerBackgroundColor(),
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(12.dp)
                        }
                    )

                    // The condition repeats the one used for the modifier, so a banner drawn as
                    // plain text is always followed by a bar, and a boxed banner never has one.
                    if (it.progressPercent != null && it.progressPercent != 0) {
                        Spacer(modifier = Modifier.size(8.dp))
                        // The non-null assertion relies on the null check on the line above.
                        DeliveryProgressBar(it.progressPercent!!)
                    }
                }
            }
        }
    }
}
