package app.api

import callback.ErrorCallback
import z7.a_2

interface PushTokenApi {
    fun clearSession(): a_2
    fun clearCache(): a_2
    fun registerPushToken(token: String): a_2
    /**
     * Only this member suspends and takes a callback. The others return a_2.
     */
    suspend fun loadPushToken(callback: ErrorCallback): String?
    fun clearPushToken(): a_2
}
