package ru.renrevo.app.ui.profile.settings.protect.change

import ru.renrevo.core.model.error.Failure

/**
 * ShowSnackBar carries the Failure from a failed SMS code request.
 */
sealed class ViewEvent {
    data class ShowSnackBar(val error: Failure) : ViewEvent()
}
