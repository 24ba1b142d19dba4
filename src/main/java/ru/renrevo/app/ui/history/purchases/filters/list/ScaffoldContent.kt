package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.material3.FabPosition
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.filter.HistoryFilters

/**
 * Root of the scaffold. It holds the action button state, the button text and the history filters,
 * and passes them to the top bar, button and body slots.
 */
internal class ScaffoldContent(
    private val fragment: HistoryFiltersFragment
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        renderScaffold(p1, p2)
    }

    @Suppress("UNCHECKED_CAST")
    fun renderScaffold(composer: Composer, changed: Int) {
        val changed2 = changed
        // If the flags mark the inputs as unchanged and skipping is allowed, the whole scaffold is
        // skipped for this pass.
        if ((changed2 and 11) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(-37149322, changed2, -1, "ru.renrevo.app.ui.history.purchases.filters.list.HistoryFiltersFragment.onViewCreated.<anonymous>.<anonymous> (HistoryFiltersFragment.kt:320)")
        }
        // Three remembered states follow, each in its own paired group. Their order fixes the slot
        // positions, so reordering them would swap values between recompositions.
        composer.startReplaceableGroup(-1560798639)
        var rememberedValue = composer.rememberedValue()
        if (rememberedValue === Composer.Empty) {
            rememberedValue = mutableStateOf(ActionButtonStates.Enabled)
            composer.updateRememberedValue(rememberedValue)
        }
        val localState = rememberedValue as MutableState<ActionButtonStates>
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1560798511)
        rememberedValue = composer.rememberedValue()
        if (rememberedValue === Composer.Empty) {
            rememberedValue = mutableStateOf("Повторить заказ")
            composer.updateRememberedValue(rememberedValue)
        }
        val localButtonText = rememberedValue as MutableState<String>
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1560798393)
        rememberedValue = composer.rememberedValue()
        if (rememberedValue === Composer.Empty) {
            // Starts as null. The same state object goes to EffectBlock and to FiltersViewContent,
            // so the list reads whatever value is written into it.
            rememberedValue = mutableStateOf<HistoryFilters?>(null)
            composer.updateRememberedValue(rememberedValue)
        }
        val localHistory = rememberedValue as MutableState<HistoryFilters?>
        composer.endReplaceableGroup()
        // Keyed on Unit, the effect launches once when this enters composition. It is not
        // restarted by later recompositions.
        EffectsKt.LaunchedEffect(
            Unit,
            EffectBlock(
                this.fragment,
                localHistory,
                null
            ),
            composer,
            70
        )
        val model = HistoryFiltersFragment.getViewModel(this.fragment)
        this.fragment.observeInViewLifecycle(
            model.getState(),
            UpdateButtonHandler(this.fragment,
                localState, localButtonText)
        )
        val fabPosition = FabPosition.Companion.a()
        ScaffoldKt.b(
            null,
            ComposableLambdaKt.rememberComposableLambda(2123643962, true, TopBarContent(this.fragment), composer, 54) as Function2<Composer, Int, Unit>,
            null,
            null,
            ComposableLambdaKt.rememberComposableLambda(2049372093, true, ButtonContent(localButtonText, localState, this.fragment), composer, 54) as Function2<Composer, Int, Unit>,
            fabPosition,
            0L,
            0L,
            null,
            ComposableLambdaKt.rememberComposableLambda(-1735620475, true, FiltersViewContent(this.fragment, localHistory), composer, 54) as Function3<*, Composer, Int, Unit>,
            composer,
            805330992,
            461
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
