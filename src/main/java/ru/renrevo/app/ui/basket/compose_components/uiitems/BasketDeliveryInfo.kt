/*
 * Draws the basket's delivery summary as one rounded, bordered card built entirely from a
 * DeliveryInfoState, with no state of its own. From top to bottom it shows an optional distance
 * row, a divider, the delivery cost row, and an optional banner. The banner is either a
 * highlighted block or a plain block followed by a progress bar, chosen by the same
 * progressPercent test in both places so the two styles never appear together.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import ru.renrevo.app.core.extension.formatOneDecimal
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.app.widgets.compose.CrossedText
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

@Composable
fun BasketDeliveryInfo(
    modifier: Modifier = Modifier,
    infoState: DeliveryInfoState
) {
    // Modifier order matters: the border, clip and background share one 12dp shape so the outline,
    // clipped content and fill line up, and padding comes last so the 16dp inset sits inside the
    // card; children are then spaced 12dp apart.
    Column(
        modifier = modifier
            .border(1.dp, borderColor(), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(subBackgroundColor(), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The distance row is emitted only when distance is non-null; the divider below is drawn
        // either way.
        infoState.distance?.let { distance ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_distance),
                    contentDescription = null,
                    tint = AppColors.iconTint()
                )
                // Weight 1f lets the label take the space the value leaves, so a long label is cut
                // to one line with an ellipsis instead of pushing the distance value off the row.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    text = "Расстояние до Вашего адреса",
                    style = textStyle(TextSize.Label(14.sp)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Unlike the label, the value has no weight, so it keeps its natural width at the
                // row's end.
                Text(
                    text = "${distance.formatOneDecimal()} км",
                    style = textStyle(TextSize.Value(14.sp)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = borderColor()
        )

        Column {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                    text = "Стоимость доставки",
                    style = textStyle(TextSize.Label(14.sp)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The old and current prices sit 12dp apart; if neither condition below holds,
                // this row is empty and only the label shows.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // The crossed-out old price appears only when isNullOrZero reports false, so
                    // an old cost equal to zero is hidden.
                    if (!infoState.deliveryOldCost.isNullOrZero()) {
                        CrossedText(
                            text = "${infoState.deliveryOldCost.formatUpToTwoDecimals()} ₽",
                            styleText = textStyle(TextSize.TextSizeCapB(13.sp)),
                            colorCrossedLine = AppColors.crossedPriceColor(),
                        )
                    }

                    // Only null hides the current cost; a deliveryCost of 0 is still rendered
                    // through formatUpToTwoDecimals with the ruble sign.
                    if (infoState.deliveryCost != null) {
                        Text(
                            text = "${infoState.deliveryCost.formatUpToTwoDecimals()} ₽",
                            style = textStyle(TextSize.Value(13.sp)),
                            maxLines = 1
                        )
                    }
                }
            }
        }

        // The whole banner block, including the 4dp spacer, is skipped when bannerInfo is null.
        infoState.bannerInfo?.let { banner ->
            Spacer(
                modifier = Modifier.size(4.dp)
            )
            HtmlText(
                html = banner.description.toSpanned(),
                // Without a free-delivery progress bar the banner gets a highlighted background
                modifier = when {
                    banner.progressPercent != null && banner.progressPercent != 0 -> Modifier.fillMaxWidth()
                    else -> Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                        .background(
                            color = AppColors.highlightColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp)
                }
            )
            // Same test as the modifier above: with a progressPercent of 40, the banner gets no
            // highlight and a bar for 40 follows; with null or 0, no bar is drawn.
            banner.progressPercent?.let { freeFrom ->
                if (freeFrom != 0) {
                    Spacer(
                        modifier = Modifier.size(8.dp)
                    )

                    DeliveryProgressBar(
                        progress = freeFrom
                    )
                }
            }
        }
    }
}
