/*
 * Keeps one shared unread count in a state flow and refreshes it from both loads. Each load first
 * installs a failure logger on the given callback, then calls the API, converts the DTOs to
 * notifications and emits how many are new.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.NotificationsApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.renrevo.core.model.notification.Notification
import ru.renrevo.data.models.notification.toNotification
import ru.renrevo.data.network.api.ApiNotifications

@Singleton
class NotificationRepository @Inject constructor(
    private val api: ApiNotifications,
    private val errorHandler: ErrorHandler,
) : NotificationsApi {

    /**
     * Starts at 0, so observers see zero until a load succeeds; each load replaces the value
     * rather than adding to it.
     */
    private val unreadCount = MutableStateFlow(0)

    override suspend fun observeUnreadCount(): Flow<Int> {
        return unreadCount
    }

    override suspend fun loadNotifications(ids: List<Int>, callback: ErrorCallback): List<Notification> {
        callback.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure, "/v4/user/notifications/mark-as-read-multi/",
                ids.map { "notifications" to it.toString() }
            )
        }
        // The list comes back from the markAsReadAll request itself, which is sent with the given
        // ids under "notifications".
        return api.markAsReadAll(
            createJsonBody("notifications" to ids)
        ).let { body ->
            body.notifications.map { it.toNotification() }
                .also { notifications ->
                    notifications.filter { it.isNew }.also {
                        // A response of five with two new sets the count to 2; if the request
                        // throws, the old count stays.
                        unreadCount.emit(it.size)
                    }
                }
        }
    }

    override suspend fun loadAllNotifications(callback: ErrorCallback): List<Notification> {
        callback.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/user/notifications/"
            )
        }
        return api.userNotifications().let { response ->
            response.notifications.map { it.toNotification() }.also { notifications ->
                notifications.filter { it.isNew }.also {
                    unreadCount.emit(it.size)
                }
            }
        }
    }
}
