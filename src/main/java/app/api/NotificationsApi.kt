package app.api

import kotlinx.coroutines.flow.c_2
import ru.renrevo.core.model.notification.Notification
import app.callback.ErrorCallback

interface NotificationsApi {

    /**
     * This is a suspend call that returns a stream, so it has to be called from a coroutine before
     * anything can be collected.
     */
    suspend fun observeUnreadCount(): c_2<Int>

    suspend fun loadAllNotifications(callback: ErrorCallback): List<Notification>

    suspend fun loadNotifications(ids: List<Int>, callback: ErrorCallback): List<Notification>
}
