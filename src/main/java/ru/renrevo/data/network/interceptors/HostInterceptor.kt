package ru.renrevo.data.network.interceptors

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import ru.renrevo.data.repository.auth.AuthConfig

/**
 * Sends each request to the base URL the server picker stored in [AuthConfig] (or the one [setting]
 * reads from it); with none stored the request keeps the host its client was built with.
 */
class HostInterceptor @JvmOverloads constructor(
    private val authConfig: AuthConfig,
    private val setting: (AuthConfig) -> String = AuthConfig::baseUrl
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = setting(authConfig).toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
