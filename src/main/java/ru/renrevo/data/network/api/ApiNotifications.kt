/*
 * Declares the Retrofit endpoints for the user's notifications: a suspend fetch of the list and
 * two POSTs to the mark-as-read paths. Both POSTs send a caller-built RequestBody as given and get
 * back the same NotificationsResponseDTO model as the fetch.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.renrevo.data.models.notification.NotificationsResponseDTO

interface ApiNotifications {

    @GET(NOTIFICATIONS)
    suspend fun userNotifications(): NotificationsResponseDTO

    @POST(NOTIFICATION_MARK)
    suspend fun userNotificationRead(
        @Body jsonObject: RequestBody
    ): NotificationsResponseDTO

    @POST(NOTIFICATION_READ_ALL)
    suspend fun markAsReadAll(
        @Body jsonObject: RequestBody
    ): NotificationsResponseDTO

    companion object {
        const val PARAM_NOTIFICATION = "notification"

        const val NOTIFICATIONS = "/v4/user/notifications/"
        const val NOTIFICATION_MARK = "/v4/user/notifications/mark-as-read/"
        const val NOTIFICATION_READ_ALL = "/v4/user/notifications/mark-as-read-multi/"
    }

}
