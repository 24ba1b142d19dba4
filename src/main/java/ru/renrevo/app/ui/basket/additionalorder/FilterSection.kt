package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.core.model.filter.Filter

/**
 * Filter row item: a horizontal lazy row of filters and then a spacer. Each filter click's string
 * goes straight to clickMockFilter.
 */
@Composable
internal fun renderFilterRow(
    filters: List<Filter>,
    clickMockFilter: (newFilter: String) -> Unit,
) {
    // horizontal row of filters; only the content padding is passed, the rest use defaults
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), content = FilterList(filters, clickMockFilter))
    Spacer(Modifier.size(0.dp, 16.dp))
}
