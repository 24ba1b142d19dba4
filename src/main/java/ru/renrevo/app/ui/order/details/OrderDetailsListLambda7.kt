/*
 * Renders OrderDetailsList with the same fixed arguments as OrderDetailsListLambda6: a
 * ModifierFactory-based modifier, a remembered Enabled button state, a context-bound
 * FormattingService and callbacks that do nothing.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import factory.ModifierFactory
import formatting.FormattingService
import description.DescriptionItem
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

internal object OrderDetailsListLambda7 {
    /**
     * Arguments are positional, so their order must follow OrderDetailsList's parameters. The
     * explicitly typed last callback fixes its signature as (String?, String?, OrderStatusState,
     * Int) but ignores all four values.
     */
    val Content: @Composable () -> Unit =  {
        val state = OrderDetailsModifier(ModifierFactory.create())
        val actionButtonState = remember {
            // Runs only on first composition; later recompositions reuse this same state object.
            mutableStateOf(
                ActionButtonStates.Enabled
            )
        }
        val formattingService = FormattingService(LocalContext.current)
        OrderDetailsList(
            state,
            DescriptionItem("", ""),
            false,
            { },
            { _, _, _, _ -> },
            { _, _, _ -> },
            actionButtonState,
            { },
            { },
            { },
            { },
            ActionButtonStates.Enabled,
            { },
            { },
            { _: String?, _: String?, status: OrderStatusState, _: Int -> },
            formattingService,
        )
    }
}
