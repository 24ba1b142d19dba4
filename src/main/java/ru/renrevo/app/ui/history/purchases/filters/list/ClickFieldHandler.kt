/*
 * Wraps a filter-field click callback in a class that forwards each field unchanged.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

internal class ClickFieldHandler(
    private val clickField: (field: ClickFilterHistory) -> Unit
) : ((ClickFilterHistory) -> Unit) {
    override fun invoke(field: ClickFilterHistory) {
        clickField(field)
    }
}
