/*
 * Wraps a failure in a ShowSnackBar effect and passes it to the view model's mutableRepeatState
 * through its suspending send.
 */
package ru.renrevo.app.ui.order.details

import order.OrderDetailsEffect
import ru.renrevo.core.model.error.Failure

internal suspend fun OrderDetailsViewModel.sendRepeatOrderError(
    failure: Failure,
) {
    mutableRepeatState.send(
        OrderDetailsEffect.ShowSnackBar(
            failure = failure,
        ),
    )
}
