package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.core.model.filter.Filter

/**
 * Filter row item: a horizontal lazy row of filters and then a spacer. Each filter click's string
 * goes straight to clickMockFilter.
 */
internal class FilterSection(
    private val filters: List<Filter>,
    private val clickMockFilter: (newFilter: String) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(filterBar: LazyItemScope, composer: Composer, changed: Int) {
        renderFilterRow(composer, changed)
    }

    private fun renderFilterRow(composer: Composer, changed: Int) {
        // This is the same mask test as the search item: 0x51 keeps bits 0, 4 and 6, and only bit
        // 4 set gives 16.
        if (
            (changed and 0x51) == 16 &&
            composer.j()
        ) {
            composer.L()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(
                    2033101509,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.additionalorder.OrderShopsListInBasketView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderShopsListInBasketView.kt:116)"
                )
            }

            // horizontal row of filters; only the content padding is passed, the rest use defaults
            LazyDslKt.b(
                null,
                null,
                PaddingValues(horizontal = 16.dp),
                false,
                null,
                null,
                null,
                false,
                FilterList(
                    filters,
                    clickMockFilter
                ),
                composer,
                384,
                251
            )

            SpacerKt.a(
                SizeKt.q(
                    Modifier,
                    0.dp,
                    16.dp
                ), composer,
                0
            )

            // This closes the trace begun under the same ComposerKt.J() check above.
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }
}
