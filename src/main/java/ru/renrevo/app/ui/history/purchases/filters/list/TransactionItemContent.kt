/*
 * Builds the row for one index of the transaction filter list. It shows the first five names, or
 * every name when expanded, and adds bottom padding after the last index.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TransactionItemContent(
    items: List<String>,
    showAllTransaction: MutableState<Boolean>,
    selectedTransaction: MutableState<String?>,
    clickTransaction: (String, Boolean) -> Unit,
    sortedList: List<String>,
): @Composable LazyItemScope.(index: Int) -> Unit {
    return { index ->
        val item = items[index]
        // Indices 0 to 4 always render, and later rows only while showAllTransaction is true. This
        // fixed cutoff of five does not depend on filterCountLimit.
        if (showAllTransaction.value || index < 5) {
            TransactionItemView(
                name = item,
                selectedTransaction = selectedTransaction,
                clickTransaction = clickTransaction
            )
        }
        // Checks against the last index of sortedList rather than items. The spacer is added even
        // when that last row is hidden.
        if (sortedList.size - 1 == index) {
            Spacer(Modifier.padding(bottom = 24.dp))
        }
    }
}
