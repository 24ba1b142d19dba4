/*
 * Renders the price block of a catalog item with Compose and picks its layout from the price type.
 * PricesInfoRender shows the regular price and, when one exists, the discount price beneath it,
 * both through RenderPrice. Some variants cross out the regular price, add an info icon that
 * reports the condition texts through the callback, or add a badge image. RenderPrice sets the
 * integer part, the fraction part and the unit label side by side in one color. The code keeps no
 * state of its own beyond the icon's remembered interaction source.
 */
package ru.renrevo.app.ui.catalog.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.app.ui.catalog.product.carousel.PriceInfo
import ru.renrevo.common.ui.core.getAmber
import ru.renrevo.common.ui.core.MediumGray
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subText2Color

@Composable
fun PricesInfoRender(price: PriceInfo,
    onClickActionsConditionInfo: (String, String) -> Unit) {
    // Each branch sets a 12dp start and 8dp top padding, so every variant lines up the same way.
    // Any type not listed renders nothing.
    when(price.priceType) {
        PriceInfo.PriceType.Price -> {
            // A plain price is one line in the main text color, with no column around it.
            RenderPrice(
                modifier = Modifier.padding(start = 12.dp, top = 8.dp),
                price = price.regularPrice,
                color = mainTextColor(),
                units = price.unitLabel
            )
        }

        // The regular price is muted and struck through, with the discount in amber below it. If
        // discountPrice is null, only the crossed-out regular price is shown.
        PriceInfo.PriceType.PriceWithActions -> {
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, top = 8.dp)
            ) {
                RenderPrice(
                    price = price.regularPrice,
                    color = subText2Color(),
                    units = price.unitLabel,
                    isCrossing = true
                )
                price.discountPrice?.let {
                    RenderPrice(
                        modifier = Modifier,
                        price = it,
                        color = getAmber(),
                        units = price.unitLabel
                    )
                }
            }
        }

        // In this branch the regular price is muted but not struck through. The discount row spans
        // the full width.
        PriceInfo.PriceType.PriceWithActionsWithConditions -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 8.dp)
            ) {
                RenderPrice(
                    price = price.regularPrice,
                    color = subText2Color(),
                    units = price.unitLabel
                )
                // SpaceBetween pushes the info icon to the far end of the row, 12dp in from the
                // edge, whether or not a discount price is drawn.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    price.discountPrice?.let {
                        RenderPrice(
                            price = it,
                            color = getAmber(),
                            units = price.unitLabel
                        )
                    }
                    // Passing indication = null with a remembered interaction source makes the tap
                    // show no ripple. A null condition title or description reaches the callback
                    // as an empty string.
                    Icon(
                        modifier = Modifier.align(alignment = Alignment.CenterVertically)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onClickActionsConditionInfo(price.conditionTitle ?: "", price.conditionDescription ?: "") },
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        tint = getAmber()
                    )
                }
            }
        }

        // The regular price is muted and struck through. The discount price below it is drawn in
        // MediumGray, not amber.
        PriceInfo.PriceType.PriceWithSsg -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 8.dp)
            ) {

                RenderPrice(
                    price = price.regularPrice,
                    color = subText2Color(),
                    units = price.unitLabel,
                    isCrossing = true
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    price.discountPrice?.let {
                        RenderPrice(
                            price = it,
                            color = MediumGray,
                            units = price.unitLabel
                        )
                    }
                    // A fixed 18dp decorative image sits 4dp after the discount price and is
                    // centered vertically with it. It has no content description.
                    Image(
                        modifier = Modifier.size(18.dp),
                        painter = painterResource(id = R.drawable.ic_ssg),
                        contentDescription = null,
                    )
                }
            }
        }

        else -> {

        }
    }

}

/**
 * The caller's modifier applies only to the outer row. The strike-through covers the digits but
 * never the unit label.
 */
@Composable
private fun RenderPrice(modifier: Modifier = Modifier, price: PriceInfo.PriceInfoDetails, units: String, color: Color, isCrossing: Boolean = false) {
    Row(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .drawBehind {
                    // Diagonal strike-through line for a crossed-out price
                    if (isCrossing) {
                        // The line runs from the top-right corner to the bottom-left, inset by 20%
                        // of the height at both ends. For a 60×30 px box it goes from (60, 6) to
                        // (0, 24). It is drawn 5 px thick in the text color, behind the glyphs.
                        drawLine(
                            color = color,
                            start = Offset(size.width, size.height * 0.2f),
                            end = Offset(0f, size.height - size.height * 0.2f),
                            strokeWidth = 5f
                        )
                    }
                }
        ) {
            // The integer part is set at 18sp. The fraction follows at 12sp, aligned to the top
            // with a 2dp gap, so it reads like a superscript.
            Text(
                text = price.getIntegerPart(),
                style= getStyleText(TextSize.TextSizeW(18.sp)),
                color = color
            )
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.Top)
                    .padding(start = 2.dp),
                text = price.getFractionPart(),
                style= getStyleText(TextSize.TextSizeW(12.sp)),
                color = color
            )
        }
        // The unit label is centered vertically against the taller price row and sits 4dp after
        // the digits.
        Text(
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .padding(start = 4.dp),
            text = units,
            style= getStyleText(TextSize.TextSizeW(12.sp)),
            color = color
        )
    }

}
