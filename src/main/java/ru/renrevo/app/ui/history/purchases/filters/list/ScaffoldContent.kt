/*
 * Builds the filter screen as a scaffold with a top bar, a centered floating apply button and the
 * filter list inset by the scaffold's padding. The button status and text are remembered here and
 * shared by ButtonStateListener, which is attached to the view model's state through
 * observeInViewLifecycle, and by ApplyButtonContent, which draws them.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.filter.HistoryFilters

internal class ScaffoldContent(
    private val fragment: HistoryFiltersFragment
) {
    @Composable
    operator fun invoke() {
        val localState = remember { mutableStateOf(ActionButtonStates.Enabled) }
        val localButtonText = remember { mutableStateOf("Повторить заказ") }
        // Starts as null. The same state object goes to the filters observer and to
        // FiltersViewContent, so the list reads whatever value is written into it.
        val localHistory = remember { mutableStateOf<HistoryFilters?>(null) }
        // Keyed on Unit, the effect starts once when this composable enters composition and is not
        // restarted by recomposition, so observeFilters is invoked once per entry.
        LaunchedEffect(Unit) {
            fragment.observeFilters(localHistory)
        }
        fragment.observeInViewLifecycle(
            fragment.viewModel.state,
            ButtonStateListener(fragment, localState, localButtonText)
        )
        Scaffold(
            topBar = { TopBarContent(fragment)() },
            floatingActionButton = { ApplyButtonContent(localButtonText, localState, fragment)() },
            floatingActionButtonPosition = FabPosition.Center,
        ) { padding ->
            FiltersViewContent(fragment, localHistory)(padding)
        }
    }
}
