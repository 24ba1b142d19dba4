/*
 * Renders the apply-filters button, taking its label and state from two shared states, and sends
 * each click to ApplyFiltersClickListener.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

internal class ApplyButtonContent(
    private val textForButton: MutableState<String>,
    private val stateButton: MutableState<ActionButtonStates>,
    private val fragment: HistoryFiltersFragment,
) {
    @Composable
    operator fun invoke()
    {
        drawButton()
    }
    @Composable
    private fun drawButton(){
        // The label is read from its state here, so a change recomposes the button; the state
        // holder itself is passed on whole.
        ActionButton(
            text = textForButton.value,
            onClick = ApplyFiltersClickListener(fragment),
            state = stateButton
        )
    }
}
