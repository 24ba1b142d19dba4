/*
 * Draws the cost summary row of a lazy checkout list from the checkout basket state. It shows
 * CostBasketInfo with the formatted total and the cost basket icon, but only when that text
 * exists.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.O
import androidx.compose.runtime.Y
import androidx.compose.runtime.traceEventStart
import resources.Drawables
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.app.ui.basket.compose.CostBasketInfo
import ru.renrevo.common.ui.BasketState

internal class CostInfoItemContent(
    private val basketState: BasketState
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) = composer.costInfoItem(item, changed)

    private fun Composer.costInfoItem(item: LazyItemScope, changed: Int) {
        // The body runs unless changed masked with 0x51 equals exactly 0x10 and s() returns true;
        // e.g. changed 0x10 masks to 0x10 and may call A(), while 0x11 masks to 0x11 and always
        // reaches the body.
        if ((changed and 0x51) == 0x10 && s()) {
            A()
        } else {
            if (O()) {
                traceEventStart(
                    -1446754209,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.order.details.CheckoutList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CheckoutList.kt:350)"
                )
            }
            // basketState must be a CheckoutBasketState or the cast throws; a null costSummary or
            // costInfo leaves the text null, so nothing is drawn.
            val totalPriceFormatted = (basketState as CheckoutBasketState).costSummary?.costInfo?.text
            if (totalPriceFormatted != null) {
                CostBasketInfo(totalPriceFormatted, Drawables.costBasketIcon, this, 0)
            }
            if (O()) {
                Y()
            }
        }
    }
}
