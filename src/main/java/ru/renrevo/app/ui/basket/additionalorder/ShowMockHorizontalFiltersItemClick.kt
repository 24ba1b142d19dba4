/*
 * Adapts a filter click to the shared callback by passing the filter's id.
 */
package ru.renrevo.app.ui.basket.additionalorder

import ru.renrevo.core.model.filter.Filter

internal class ShowMockHorizontalFiltersItemClick(
    private val click: (String) -> Unit,
    private val item: Filter,
) : () -> Unit {

    override fun invoke() {
        click(item.id)
    }
}
