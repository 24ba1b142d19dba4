/*
 * Reports Brand.MIASNOV to the clickBrand callback, then inverts isCheckMiasnovFilter, so anything
 * the callback reads from that state still holds the old value.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.shop.Brand

private class BrandItemMiasnovClick(
    private val clickBrand: (Brand) -> Unit,
    private val isCheckMiasnovFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        clickBrand.invoke(Brand.MIASNOV)
        isCheckMiasnovFilter.value = isCheckMiasnovFilter.value.not()
    }
}
