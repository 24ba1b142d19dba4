package app.api

import app.callback.ErrorCallback
import io.reactivex.Completable

interface PushTokenApi {
    fun clearSession(): Completable
    fun syncToken(): Completable
    fun registerPushToken(token: String): Completable
    /**
     * Only this member suspends and takes a callback. The others return Completable.
     */
    suspend fun loadPushToken(callback: ErrorCallback): String?
    fun refreshToken(): Completable
}
