/*
 * Content-type function for a list of filters that returns null for every index.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.core.model.filter.Filter

internal class FilterItemContentType(
    private val items: List<Filter>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        this.items[index]
        return null
    }
}
