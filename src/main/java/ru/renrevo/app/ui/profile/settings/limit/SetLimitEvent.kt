/*
 * One-off screen events: close it, or show a failure in a snackbar.
 */
package ru.renrevo.app.ui.profile.settings.limit

import ru.renrevo.core.model.error.Failure

sealed class SetLimitEvent {
    data object CloseSetLimitActivity : SetLimitEvent()
    data class ErrorSnackBar(val error: Failure) : SetLimitEvent()
}
