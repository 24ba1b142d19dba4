/*
 * Wraps a brand click callback in a class that forwards each brand unchanged.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import ru.renrevo.core.model.shop.Brand

internal class BrandClickHandler(
    private val clickBrand: (Brand) -> Unit,
) : ((Brand) -> Unit) {
    override fun invoke(brand: Brand) {
        clickBrand(brand)
    }
}
