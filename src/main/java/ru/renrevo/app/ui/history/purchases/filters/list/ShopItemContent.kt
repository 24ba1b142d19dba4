/*
 * Builds the row for one index of the shop filter list. It shows the first five shops, or every
 * shop when expanded, and adds bottom padding after the last index.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.core.model.filter.HistoryFilterShop

@Composable
fun ShopItemContent(
    items: List<HistoryFilterShop>,
    showAllShops: MutableState<Boolean>,
    selectedShop: MutableState<HistoryFilterShop?>,
    clickShop: (HistoryFilterShop, Boolean) -> Unit,
    sortedList: List<HistoryFilterShop>,
): @Composable LazyItemScope.(index: Int) -> Unit {
    return { index ->
        val item = items[index]
        // Indices 0 to 4 always render. Later rows render only while showAllShops is true, so
        // index 7 stays hidden while the list is collapsed.
        if (showAllShops.value || index < 5) {
            ShopHistoryItemView(
                shop = item,
                selectedShop = selectedShop,
                clickTransaction = clickShop
            )
        }
        // Checks against the last index of sortedList, not items, so both lists need the same
        // length. With 8 shops collapsed, index 7 is hidden but its spacer still appears.
        if (sortedList.size - 1 == index) {
            Spacer(Modifier.padding(bottom = 24.dp))
        }
    }
}
