package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import ru.renrevo.core.model.filter.HistoryFilters

/**
 * Body content for the scaffold. It receives the scaffold's inner padding and draws the history
 * filters with that padding applied.
 */
internal class FiltersViewContent(
    private val fragment: HistoryFiltersFragment,
    private val listHistory: MutableState<HistoryFilters?>
) : Lambda<Unit>(3),
    Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
        renderFiltersView(p1, p2, p3)
    }

    fun renderFiltersView(scope: PaddingValues, composer: Composer, changed: Int) {
        var changed2 = changed
        // Record whether the padding values changed since the last composition
        if ((changed and 14) == 0) {
            changed2 = changed2 or if (composer.changed(scope)) 4 else 2
        }
        // If the flags mark every input as unchanged and the composer allows skipping, the group
        // ends here and nothing below runs again.
        if ((changed2 and 91) == 18) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(-1735620475, changed2, -1, "ru.renrevo.app.ui.history.purchases.filters.list.HistoryFiltersFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (HistoryFiltersFragment.kt:458)")
        }
        scope.a()
        val modifier = Modifier.padding(scope)
        val filtersState = HistoryFiltersFragment.getFiltersState(this.fragment)
        val formattingService = this.fragment.getFormattingService()
        val filters = this.listHistory.value
        // Each remembered state sits in its own replaceable group. The start and end calls must
        // pair and stay in this order, or a later composition reads the wrong slot.
        composer.startReplaceableGroup(1044245597)
        var rememberedValue = composer.rememberedValue()
        // Composer.Empty appears only on the first composition. So expandButton and translucent
        // are created as true once and then keep their values across recompositions.
        if (rememberedValue === Composer.Empty) {
            rememberedValue = mutableStateOf(true)
            composer.updateRememberedValue(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val expandButton = rememberedValue as MutableState<Boolean>
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1044245723)
        rememberedValue = composer.rememberedValue()
        if (rememberedValue === Composer.Empty) {
            rememberedValue = mutableStateOf(true)
            composer.updateRememberedValue(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val translucent = rememberedValue as MutableState<Boolean>
        composer.endReplaceableGroup()
        renderHistoryFilters(
            modifier,
            filtersState,
            formattingService,
            filters,
            HistoryFiltersFragment.getTransactionState(this.fragment),
            this.fragment.getShopState(),
            expandButton,
            translucent,
            FilterSelectedHandler(this.fragment),
            ShopSelectedHandler(this.fragment),
            FilterClickedHandler(this.fragment),
            BrandSelectedHandler(this.fragment),
            composer,
            14160384,
            0,
            0
        )
        // Closes the trace section opened above. The skip path returns before either call, so the
        // two stay balanced.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
