/*
 * Adapts transaction selection changes to a (String, Boolean) -> Unit callback that passes the
 * transaction and its selected flag to the fragment's selectTransaction.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

/** Called when transaction filter selection changes */
internal class TransactionSelectListener(private val fragment: HistoryFiltersFragment) : (String, Boolean) -> Unit {
    override fun invoke(transaction: String, selected: Boolean) {
        onFilterSelected(transaction, selected)
    }

    private fun onFilterSelected(transaction: String, selected: Boolean) {
        fragment.selectTransaction(transaction, selected)
    }
}
