/*
 * Draws a product card's price block in Jetpack Compose, choosing a layout from the price type of
 * a ProductCartPriceUi. The public composable switches on that type and builds each layout from
 * one or two calls to the private PriceContainer. PriceContainer shows the intPrice and floatPrice
 * texts and an optional unit label, and can strike the digits through. Only the conditions layout
 * reports anything outward: a tap on its info icon goes to the caller's action callback as a
 * CarouselAction. Any price type without its own branch draws nothing.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart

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
import app.res.DrawableIds
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subText2Color

@Composable
fun ProductCartPriceContainer(
    modifier: Modifier = Modifier,
    priceUi: ProductCartPriceUi,
    action: (CarouselAction) -> Unit
) {
    // The when is a statement, so the else branch below lets every other price type produce no UI
    // at all.
    when(priceUi.carouselPriceType) {
        ProductCartPriceType.Price -> {
            PriceContainer(
                modifier = modifier,
                price = priceUi.price,
                units = priceUi.unit,
                color = mainTextColor(),
                colorUnit = mainTextColor(),
            )
        }
        // The promo price is red, while its unit label keeps the secondary text color.
        ProductCartPriceType.PricePromo -> {
            PriceContainer(
                modifier = modifier,
                price = priceUi.price,
                units = priceUi.unit,
                color = criticalRedColor(),
                colorUnit = subText2Color(),
            )
        }
        // The old price is struck through, with the promo price in red below it. If priceAction is
        // null, only the struck-through price is shown.
        ProductCartPriceType.PriceWithActions -> {
            Column(
                modifier = modifier
            ) {
                // No modifier is passed here, so the caller's modifier applies only to the
                // enclosing Column.
                PriceContainer(
                    price = priceUi.price,
                    units = priceUi.unit,
                    color = subText2Color(),
                    colorUnit = subText2Color(),
                    isCrossing = true
                )
                priceUi.priceAction?.also { promo ->
                    PriceContainer(
                        modifier = Modifier,
                        price = promo,
                        units = priceUi.unit,
                        color = criticalRedColor(),
                        colorUnit = criticalRedColor(),
                    )
                }
            }
        }
        // This is laid out like the actions case, but the promo price is gray and an 18dp icon
        // follows it. The icon is drawn even when priceAction is null.
        ProductCartPriceType.PriceWithSsg -> {
            Column(
                modifier = modifier.fillMaxWidth()
            ) {

                PriceContainer(
                    price = priceUi.price,
                    units = priceUi.unit,
                    color = subText2Color(),
                    colorUnit = subText2Color(),
                    isCrossing = true
                )

                // Items sit 4dp apart and are centred vertically, with 12dp kept free at the end
                // edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    priceUi.priceAction?.also { promo ->
                        PriceContainer(
                            price = promo,
                            units = priceUi.unit,
                            color = mediumGray,
                            colorUnit = mediumGray,
                        )
                    }
                    Image(
                        modifier = Modifier
                            .size(18.dp),
                        painter = painterResource(DrawableIds.ic_ssg),
                        contentDescription = null
                    )
                }
            }
        }
        // Unlike the two other stacked layouts, the base price here is not crossed out, because
        // isCrossing keeps its default of false.
        ProductCartPriceType.PriceWithActionsWithConditions -> {
            Column(
                modifier = modifier.fillMaxWidth()
            ) {
                PriceContainer(
                    price = priceUi.price,
                    units = priceUi.unit,
                    color = subText2Color(),
                    colorUnit = subText2Color(),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    priceUi.priceAction?.also { promo ->
                        PriceContainer(
                            price = promo,
                            units = priceUi.unit,
                            color = criticalRedColor(),
                            colorUnit = criticalRedColor(),
                        )
                    }
                    // remember keeps the same interaction source across recompositions. With
                    // indication set to null, the tap shows no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    // A tap does nothing when the condition's description is null. A null title is
                    // sent as an empty string.
                    Icon(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    priceUi.descriptionCondition?.also { description ->
                                        action(
                                            CarouselAction.OnClickConditionInfo(
                                                title = priceUi.titleActionConditions ?: "",
                                                description = description
                                            )
                                        )
                                    }
                                }
                            ),
                        painter = painterResource(DrawableIds.ic_info),
                        tint = criticalRedColor(),
                        contentDescription = null
                    )
                }
            }
        }
        else -> {}
    }
}

/**
 * Every content parameter is nullable. A null price or null price parts draw no digits, and null
 * units draw no label. The caller's modifier goes only on the outer Row.
 */
@Composable
private fun PriceContainer(
    modifier: Modifier = Modifier,
    price: ProductCartPriceStructure?,
    units: String?,
    color: Color,
    colorUnit: Color,
    isCrossing: Boolean = false,
) {
    Row(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .drawBehind {
                    // Diagonal strike-through over the price
                    if (isCrossing) {
                        // The line runs from the top-right corner, at 20% of the height, down to
                        // the bottom-left, at 80% of the height. For a 100x50 px row it goes from
                        // (100,10) to (0,40). The stroke width of 5 is in pixels, not dp. Because
                        // the line is drawn behind the content, the glyphs paint over it.
                        drawLine(
                            color = color,
                            start = Offset(size.width, size.height * 0.2f),
                            end = Offset(0f, size.height - size.height * 0.2f),
                            strokeWidth = 5f
                        )
                    }
                }
        ) {
            // The intPrice text is the large part, at 18sp.
            price?.intPrice?.also { rubles ->
                Text(
                    text = rubles,
                    color = color,
                    style = getStyleText(TextSize.Custom(18.sp))
                )
            }
            // floatPrice is smaller, at 12sp, and is aligned to the top of the row with a 2dp gap,
            // so it sits raised next to the intPrice text.
            price?.floatPrice?.also { cops ->
                Text(
                    modifier = Modifier
                        .align(Alignment.Top)
                        .padding(start = 2.dp),
                    text = cops,
                    color = color,
                    style = getStyleText(TextSize.Custom(12.sp))
                )
            }
        }
        // The unit label sits outside the inner Row that carries the strike-through, so it is
        // never crossed out. It is centred vertically with 4dp of leading space.
        units?.also { un ->
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 4.dp),
                text = un,
                color = colorUnit,
                style = getStyleText(TextSize.Custom(12.sp))
            )
        }
    }
}
