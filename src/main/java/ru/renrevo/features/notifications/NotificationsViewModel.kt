/*
 * Drives the notifications screen through one state flow: requestNotifications shows Loading,
 * fetches all notifications, then publishes Empty or the list, or Error on failure. If any fetched
 * item is new, it waits one second and passes those ids to a second repository call, whose result
 * replaces the shown list. Creating the view model records one analytics event.
 */
package ru.renrevo.features.notifications

import app.analytics.AnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NotificationsApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.common.AnalyticTags

/**
 * Notifications View Model class.
 */
class NotificationsViewModel @Inject constructor(
    private val notificationRepository: NotificationsApi,
    private val errorHandler: ErrorHandler,
    analyticsManager: AnalyticsTracker
) : ViewModel() {

    /**
     * Starts as EmptyState, so observers see Empty until the first request sets Loading.
     */
    val state = MutableStateFlow<NotificationState>(NotificationState.EmptyState)

    init {
        val params = Bundle().apply {
            putString(AnalyticTags.Type.displayName, "internal_notif")
        }
        analyticsManager.trackEvent(
            AnalyticTags.ElementClick.displayName,
            params
        )
    }

    private fun markAsReadAll(ids: List<Int>) {
        val onError = ErrorCallback { }
        // Failures in this call reach only an empty callback, so the current state stays as it
        // was.
        viewModelScope.launch(this@NotificationsViewModel.errorHandler.exceptionHandler { failure ->
            onError.handler(failure)
        }) {
            val result = notificationRepository.loadNotifications(ids, onError)
            state.value = NotificationState.DataState2(data = result)
        }
    }

    fun requestNotifications() {
        val onError = ErrorCallback { }
        viewModelScope.launch(this@NotificationsViewModel.errorHandler.exceptionHandler { failure ->
            state.value = NotificationState.ErrorState(failure)
            onError.handler(failure)
        }) {
            state.value = NotificationState.LoadingState
            val result = notificationRepository.loadAllNotifications(onError)
            if (result.isEmpty()) {
                state.value = NotificationState.EmptyState
            } else {
                state.value = NotificationState.DataState2(result)
                // For example, ids 1 (new), 2 (old), 3 (new) give [1, 3].
                val ids = result.filter {
                    it.isNew
                }.map { it.id }
                if(ids.isNotEmpty()) {
                    // Runs in viewModelScope, so clearing the view model cancels the wait and the
                    // follow-up call.
                    delay(1000)
                    markAsReadAll(ids)
                }
            }
        }
    }
}
