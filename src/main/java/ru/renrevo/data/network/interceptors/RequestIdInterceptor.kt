package ru.renrevo.data.network.interceptors

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends back the "x-request-id" that the sign-in stored from the login response, so the
 * following sign-in calls belong to the same login.
 */
class RequestIdInterceptor(private val preferences: SharedPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestId = preferences.getString(REQUEST_ID, null)
        if (requestId.isNullOrEmpty()) return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header(REQUEST_ID, requestId).build())
    }

    companion object {
        const val REQUEST_ID = "x-request-id"
    }
}
