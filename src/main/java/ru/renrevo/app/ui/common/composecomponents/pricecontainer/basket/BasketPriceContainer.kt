/*
 * Draws a centred basket price block from a BasketPriceUi state. The first row shows the
 * discounted total, with accent styling and an icon when isSsg is set. Below it, the full total
 * can appear with a diagonal yellow line drawn over it.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.basket

import app.res.R
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.common.ui.core.yellow

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BasketPriceContainer(
    modifier: Modifier = Modifier,
    state: BasketPriceUi
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When totalDiscountPrice is null the row stays empty, so neither the price nor
                // the icon appears, even if isSsg is true.
                state.totalDiscountPrice?.let { discount ->
                    val formattedPrice = "${discount.formatPriceFixed()} ₽"

                    // Both branches use 16sp; only the TextSize variant differs, Accent for isSsg
                    // and Regular otherwise.
                    val style = if (state.isSsg) {
                        textStyle(TextSize.Accent(16.sp))
                    } else {
                        textStyle(TextSize.Regular(16.sp))
                    }

                    Text(
                        text = formattedPrice,
                        style = style,
                    )

                    if (state.isSsg) {
                        Spacer(Modifier.size(4.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_ssg),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                    }
                }
            }

            // The old price shows only when the totals differ and isNullOrZero is false for both,
            // e.g. 1000.0 against 800.0 shows it, while 800.0 against 800.0 hides it.
            if (state.totalPrice != state.totalDiscountPrice && !state.totalPrice.isNullOrZero() && !state.totalDiscountPrice.isNullOrZero()) {
                Text(
                    text = "${state.totalPrice.formatPriceFixed()} ₽",
                    style = textStyle(TextSize.Secondary(14.sp)),
                    // Diagonal strike-through line over the old price
                    modifier = Modifier.drawBehind {
                        // drawBehind works in pixels, so this stroke thickness does not scale with
                        // screen density.
                        val strokeWidth = 5f
                        val crossHeight = 0.2f

                        // The line runs from the right edge at 20% of the height to the left edge
                        // at 80%, so a 100 by 20 px text box gets a line from (100, 4) to (0, 16).
                        val startPoint = Offset(size.width, size.height * crossHeight)

                        val endPoint = Offset(0f, size.height - size.height * crossHeight)

                        drawLine(
                            color = yellow,
                            start = startPoint,
                            end = endPoint,
                            strokeWidth = strokeWidth
                        )
                    }
                )
            }

        }
    }
}
