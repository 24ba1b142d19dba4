/*
 * Turns each one-off SetLimitEvent from the view model into an action on the activity. Errors go
 * to showFailure, and the close event goes through back navigation.
 */
package ru.renrevo.app.ui.profile.settings.limit

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.core.extension.showFailure

internal class SetContentCollector(private val activity: SetLimitActivity) : FlowCollector<SetLimitEvent> {

    private suspend fun handleAction(action: SetLimitEvent) {
        when (action) {
            is SetLimitEvent.ErrorSnackBar -> {
                activity.showFailure(action.error)
            }
            SetLimitEvent.CloseSetLimitActivity -> {
                // Takes the same path as a user back press to leave the screen.
                activity.onBackPressed()
            }
        }
    }

    /**
     * Called once for each event collected from the view model's event flow, on the collecting
     * coroutine.
     */
    override suspend fun emit(value: SetLimitEvent) {
        handleAction(value)
    }
}
