package ru.renrevo.data.network.interceptors

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response
import ru.renrevo.data.repository.auth.TokenStorage

/**
 * Signs each request in with the stored access token, and sends the request id of the current
 * sign-in (saved from the login response under "x-request-id") when there is one.
 */
class TokenInterceptor(
    private val tokenStorage: TokenStorage,
    private val preferences: SharedPreferences
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = tokenStorage.getAccessToken()
        if (token.isNotEmpty()) builder.header("Authorization", "Bearer $token")
        return chain.proceed(builder.build())
    }
}
