/*
 * Three whole-screen load outcomes; only the error case carries a failure, and that failure may be
 * null.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import ru.renrevo.core.model.error.Failure

sealed interface NotificationLoadState {
    data object Loading : NotificationLoadState
    data object Success : NotificationLoadState
    data class Error(val failure: Failure?) : NotificationLoadState
}
