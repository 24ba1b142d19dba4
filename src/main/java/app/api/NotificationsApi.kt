/*
 * Declares notification access: a suspend call that returns a Flow of unread counts, and suspend
 * loaders for all notifications or for given ids.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import ru.renrevo.core.model.notification.Notification
import app.callback.ErrorCallback

interface NotificationsApi {

    suspend fun observeUnreadCount(): Flow<Int>

    suspend fun loadAllNotifications(callback: ErrorCallback): List<Notification>

    suspend fun loadNotifications(ids: List<Int>, callback: ErrorCallback): List<Notification>
}
