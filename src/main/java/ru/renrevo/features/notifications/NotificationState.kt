package ru.renrevo.features.notifications

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.notification.Notification

/**
 * Notifications state.
 */
sealed class NotificationState {

    /**
     * Empty state.
     */
     object EmptyState : NotificationState()

    /**
     * Error state.
     */
    class ErrorState(val error: Failure) : NotificationState()

    /**
     * Data state.
     */
    class DataState2(val data: List<Notification>) : NotificationState()

    /**
     * Loading state.
     */
    object LoadingState : NotificationState()

}
