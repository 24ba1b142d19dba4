/*
 * Renders the brand filter entry of a lazy list from the brands in the shared filters state,
 * passing each brand click on to clickBrand.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.shop.Brand

private class BrandsFilterItem(
    private val filters: MutableState<BaseFilters?>,
    private val clickBrand: (Brand) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The hard cast requires filters to hold a PurchasesFilters, and null or any other subtype
        // throws here.
        BrandItemHistoryFilter(
            brands = (filters.value as PurchasesFilters).brands.copy(),
            clickBrand = {
                clickBrand(it)
            }
        )
    }
}
