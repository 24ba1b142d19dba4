/*
 * Turns a field click callback into a no-argument action that reports END_DATE.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

class EndDateClick(
    private val clickField: (field: ClickFilterHistory) -> Unit,
) : (() -> Unit) {
    override fun invoke() {
        clickField(ClickFilterHistory.END_DATE)
    }
}
