/*
 * Adapts brand clicks to a (Brand) -> Unit callback that forwards each brand, with the fragment's
 * viewModel, to toggleBrand.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import ru.renrevo.core.model.shop.Brand

/** Called when a brand filter is clicked */
internal class BrandSelectListener(private val fragment: HistoryFiltersFragment) : (Brand) -> Unit {
    override fun invoke(brand: Brand) {
        onBrandSelected(brand)
    }

    private fun onBrandSelected(brand: Brand) {
        fragment.toggleBrand(brand, fragment.viewModel)
    }
}
