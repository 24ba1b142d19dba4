package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.res.MainResourceIds
import app.strings.StringResources
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

private class OrderDetailsTopBarContent(
    private val orderDetailsDelegate: State<OrderDetailsState>,
    private val fragment: OrderDetailsFragment,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, int: Int) {
        // When the composer is skipping and the flag check passes, the whole group is skipped and
        // the title is not rebuilt.
        if ((int and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -126507879,
                    int,
                    -1,
                    "ru.renrevo.app.ui.order.details.OrderDetailsFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (OrderDetailsFragment.kt:669)",
                )
            }

            val titleRes = MainResourceIds.orderNumberTitle
            // Reading value during composition subscribes to the state, so the title recomposes
            // when the order loads.
            val state = orderDetailsDelegate.value
            // Any state other than Success, or a null number, formats the title with an empty
            // number.
            val number = (state as? OrderDetailsState.Success)?.order?.number.orEmpty()

            TopBarRenreVo(
                null,
                StringResources.stringResource(titleRes, arrayOf<Any>(number), composer, 64),
                true,
                0,
                { fragment.requireActivity().onBackPressed() },
                null,
                null,
                null,
                composer,
                384,
                233
            )

            // Paired with traceEventStart above; both are guarded by the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
