/*
 * Reports Brand.KP to the clickBrand callback, then inverts isCheckKpiFilter, so each invocation
 * toggles that filter's checked flag.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.shop.Brand

private class BrandItemKpClick(
    private val clickBrand: (Brand) -> Unit,
    private val isCheckKpiFilter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        clickBrand.invoke(Brand.KP)
        isCheckKpiFilter.value = isCheckKpiFilter.value.not()
    }
}
