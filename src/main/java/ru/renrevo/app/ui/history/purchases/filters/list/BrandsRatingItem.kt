/*
 * Builds a lazy-list item that shows the brand filter taken from the current ratings filters,
 * together with a click handler that is kept across recompositions.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.shop.Brand

@Composable
internal fun BrandsRatingItem(
    filters: MutableState<BaseFilters>,
    clickBrand: (Brand) -> Unit,
): @Composable LazyItemScope.() -> Unit {
    return {
        // A plain cast, so this throws ClassCastException if filters holds any BaseFilters other
        // than RatingsFilters.
        val ratingsFilters = filters.value as RatingsFilters
        BrandItemHistoryFilter(
            brands = ratingsFilters.brands.copy(),
            clickBrand = remember(clickBrand) { BrandClickHandler(clickBrand) }
        )
    }
}
