/*
 * Renders the period filter entry of a lazy list from the shared filters' range, formatted through
 * the given DateFormatter, and forwards field clicks to clickField.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.PurchasesFilters

private class PurchasesFilterItem(
    private val filters: MutableState<BaseFilters?>,
    private val formattingService: DateFormatter,
    private val clickField: (ClickFilterHistory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The safe cast yields a null range when filters is null or not a PurchasesFilters, so
        // this entry never throws on the cast.
        PeriodItemHistoryFilter(
            range = (filters.value as? PurchasesFilters)?.range,
            formattingService = formattingService,
            clickField = {
                clickField(it)
            }
        )
    }
}
