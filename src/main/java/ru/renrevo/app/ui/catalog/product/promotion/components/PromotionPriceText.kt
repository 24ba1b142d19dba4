/*
 * Draws a horizontal row with a small text label followed by the shared cart price widget. Both
 * are vertically centred and separated by a 4 dp gap.
 */
package ru.renrevo.app.ui.catalog.product.promotion.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.ProductCartPriceContainer
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.ProductCartPriceUi
import ru.renrevo.common.ui.core.mainTextColor

/**
 * Keeps no state of its own. Everything it displays comes from its two parameters.
 */
@Composable
internal fun PromotionPriceText(
    priceLabel: String,
    productCartPriceUi: ProductCartPriceUi
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the text comes from the caller; the size and colour are fixed.
        Text(
            text = priceLabel,
            fontSize = 12.sp,
            color = mainTextColor()
        )

        Spacer(Modifier.width(4.dp))

        // ProductCartPriceContainer requires an action lambda, so an empty one is passed.
        ProductCartPriceContainer(
            priceUi = productCartPriceUi,
            // Clicks on the price are not handled here
            action = { }
        )
    }
}
