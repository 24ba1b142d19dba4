/*
 * Draws the price-and-quantity strip at the bottom of a basket item. A horizontal divider comes
 * first, then a 64dp row that splits its width between the price half and the quantity/weight
 * half, with a vertical divider between them. While the state is loading, a translucent overlay
 * with a spinner is stacked on top of the row. The three click callbacks are not used here and are
 * only passed to the quantity container.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import ru.renrevo.app.ui.common.composecomponents.pricecontainer.basket.BasketPriceContainer
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.basket.BasketPriceUi
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightContainer
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightFormatText
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightUi
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.secondaryBackground

/**
 * The caller's modifier is applied only to the inner Row, so it does not reach the top divider or
 * the loading overlay. If quantityWeightUi is null, the click callbacks are never attached to
 * anything.
 */
@Composable
fun BasketPriceQuantityContainer(
    modifier: Modifier = Modifier,
    state: BasketPriceQuantityBlockUi,
    onClick: () -> Unit,
    onClickPlus: () -> Unit,
    onClickMinus: () -> Unit
) {
    // This divider sits outside the Box and is emitted into whatever layout calls this function,
    // so its position depends on the caller.
    HorizontalDivider(color = AppColors.dividerColor())
    // This outer Box lets the loading overlay be drawn over the row, and it takes its size from
    // the row.
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(64.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights are shared only among weighted children. If priceUi is null, the
                // quantity half fills the whole row except the divider's width.
                state.priceUi?.let { priceState ->
                    BasketPriceContainer(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        state = priceState
                    )
                }

                // The vertical divider is drawn even when one half, or both, is absent.
                VerticalDivider(color = AppColors.dividerColor())

                state.quantityWeightUi?.let {
                    QuantityWeightContainer(
                        modifier = Modifier
                            .weight(1f)
                            .background(secondaryBackground())
                            .padding(horizontal = 16.dp)
                            .fillMaxHeight(),
                        stateUi = it,
                        onClick = onClick,
                        onClickPlus = onClickPlus,
                        onClickMinus = onClickMinus
                    )
                }
            }
        }

        // Overlay with a progress indicator over the whole block while loading
        if (state.loading) {
            // matchParentSize sizes the overlay to the content after measurement, so the overlay
            // never makes the block bigger than 64dp.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        color = AppColors.background().copy(alpha = 0.6f),
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // contentAlignment centers the 28dp spinner within the overlay.
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp)
                )
            }
        }
    }
}

/**
 * Both halves are filled and loading is off.
 */
fun sampleState() = BasketPriceQuantityBlockUi(
    loading = false,
    available = true,
    priceUi = BasketPriceUi(
        isSsg = true,
        totalDiscountPrice = 540.00,
        totalPrice = 650.00
    ),
    quantityWeightUi = QuantityWeightUi(
        available = true,
        formatTexts = QuantityWeightFormatText(
            countText = "5 шт",
            subCountText = "200 гр"
        )
    )
)
