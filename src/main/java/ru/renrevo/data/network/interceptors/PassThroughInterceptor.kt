package ru.renrevo.data.network.interceptors

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request on; when a test date was chosen on the About screen ("APP_DATE_INTERCEPTOR"),
 * it is sent along so the server answers as of that date.
 */
class PassThroughInterceptor(private val preferences: SharedPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val date = preferences.getString("APP_DATE_INTERCEPTOR", null)
        if (date.isNullOrEmpty()) return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("X-App-Date", date).build())
    }
}
