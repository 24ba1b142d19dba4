package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.RatingsFilters

@Composable
internal fun RatingsRangeItem(
    filters: MutableState<BaseFilters>,
    formattingService: DateFormatter,
    clickField: (field: ClickFilterHistory) -> Unit
): @Composable LazyItemScope.() -> Unit {
    return {
        // The as? cast yields null for any other BaseFilters type, so PeriodItemHistoryFilter gets a null
        // range instead of an exception.
        val ratingFilter = filters.value as? RatingsFilters
        PeriodItemHistoryFilter(
            range = ratingFilter?.range,
            formattingService = formattingService,
            clickField = remember(clickField) { ClickFieldHandler(clickField) }
        )
    }
}
