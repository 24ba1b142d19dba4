/*
 * Renders OrderDetailsList once with fixed arguments: a modifier wrapper built from
 * ModifierFactory, a remembered action-button state set to Enabled, a formatter bound to the
 * current Android context, and callbacks that ignore their input.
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

internal object OrderDetailsListLambda6 {
    /**
     * This must run inside a composition because remember and LocalContext.current both read
     * composition state. Only actionButtonState is remembered, so state and formattingService are
     * rebuilt on every recomposition.
     */
    val Content: @Composable () -> Unit =  {
        val state = OrderDetailsModifier(ModifierFactory.create())
        val actionButtonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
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
