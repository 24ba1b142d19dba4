package ru.renrevo.app.ui.history.purchases.filters.list

class TransactionKeyFunction(
    private val items: List<String>,
) : ((Int) -> Any?) {
    // Looks the item up and reports no content type for it
    override fun invoke(index: Int): Any? {
        // An index outside items throws here before null is returned.
        items[index]
        return null
    }
}
