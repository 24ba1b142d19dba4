package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import ru.renrevo.core.model.filter.Filter

/**
 * The item count is items.size when the list is built, and each item reads items[index].
 */
internal class FilterList(
    private val items: List<Filter>,
    private val clickMockFilter: (newFilter: String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        buildFilterList(lazyListScope)
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildFilterList(lazyListScope: LazyListScope) {
        // Local copies let the lambdas below capture the list and callback rather than this.
        val items = items
        val clickMockFilter = clickMockFilter
        lazyListScope.items(
            items.size,
            null,
            { index: Int ->
                items[index]
                null
            },
            ComposableLambdaKt.composableLambdaInstance(
                -1091073711,
                true,
                { scope: LazyItemScope, index: Int, composer: Composer, changed: Int ->
                    var dirty = changed
                    // When changed has no bits under mask 6, they are filled with 4 or 2 depending
                    // on composer.U(scope).
                    if ((changed and 6) == 0) {
                        dirty = (if (composer.U(scope)) 4 else 2) or changed
                    }
                    // Likewise, bits under mask 0x30 are filled with 32 or 16 depending on
                    // composer.d(index).
                    if ((changed and 0x30) == 0) {
                        dirty = dirty or (if (composer.d(index)) 32 else 16)
                    }
                    // 0x93 keeps bits 0, 1, 4 and 7, and 146 is 0x92, so bits 1, 4 and 7 must be
                    // set with bit 0 clear. Bit 7 can only come from changed itself.
                    if ((dirty and 0x93) == 146 && composer.j()) {
                        composer.L()
                    } else {
                        if (ComposerKt.J()) {
                            ComposerKt.traceEventStart(
                                -1091073711,
                                dirty,
                                -1,
                                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                            )
                        }
                        val mockPosition = items[index]
                        // the filter state is remembered per filter hash
                        val hashCode = mockPosition.hashCode()
                        composer.A(1956342171)
                        val filterChanged = composer.d(hashCode)
                        var filterState = composer.B()
                        // The state is keyed only by hashCode, so two filters with equal hashes at
                        // one position share the stored state.
                        if (filterChanged || filterState == Composer.Companion.a()) {
                            filterState = mutableStateOf(mockPosition)
                            composer.s(filterState)
                        }
                        val mutableFilterState = filterState as MutableState<Filter>
                        composer.T()
                        // On the first composition this is mockPosition itself, because the state
                        // was just created from it.
                        val selected = selectedFilter(mutableFilterState)
                        composer.A(1956342356)
                        val clickChanged = composer.U(clickMockFilter)
                        var onFilterClick = composer.B()
                        if (clickChanged || onFilterClick == Composer.Companion.a()) {
                            onFilterClick = { idFilter: String -> clickMockFilter(idFilter) }
                            composer.s(onFilterClick)
                        }
                        val filterClickCallback = onFilterClick as (String) -> Unit
                        composer.T()
                        showMockHorizontalFilters(
                            selected,
                            filterClickCallback,
                            composer,
                            8
                        )
                        if (ComposerKt.J()) {
                            ComposerKt.R()
                        }
                    }
                }
            ) as (LazyItemScope, Int, Composer, Int) -> Unit
        )
    }

    companion object {
        /**
         * Reads state.value, so the calling composition observes later writes to this state.
         */
        fun selectedFilter(state: MutableState<Filter>): Filter = state.value
    }
}
