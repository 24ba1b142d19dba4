/*
 * Click handler that flips a Compose checked state for one shop, then passes the shop and the new
 * value to the callback, so the callback always sees the flipped state.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.filter.HistoryFilterShop

class ShopHistoryItemClick(
    private val clickTransaction: (shop: HistoryFilterShop, isCheckedState: Boolean) -> Unit,
    private val shop: HistoryFilterShop,
    private val isCheck: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCheck.value = !isCheck.value
        val boolean = isCheck.value
        clickTransaction(shop, boolean)
    }
}
