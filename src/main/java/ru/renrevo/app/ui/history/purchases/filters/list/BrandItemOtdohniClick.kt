/*
 * Acts as a no-argument function that passes Brand.OTDOHNI to clickBrand and then flips
 * isCheckOtdohniFilter, so two calls restore the original flag.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.shop.Brand

private class BrandItemOtdohniClick(
    private val clickBrand: (Brand) -> Unit,
    private val isCheckOtdohniFilter: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        clickBrand.invoke(Brand.OTDOHNI)
        isCheckOtdohniFilter.value = isCheckOtdohniFilter.value.not()
    }
}
