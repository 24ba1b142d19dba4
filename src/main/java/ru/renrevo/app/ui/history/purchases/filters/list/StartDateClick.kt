/*
 * Turns a field click callback into a no-argument action that reports START_DATE.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

class StartDateClick(
    private val clickField: (field: ClickFilterHistory) -> Unit,
) : (() -> Unit) {
    override fun invoke() {
        clickField(ClickFilterHistory.START_DATE)
    }
}
