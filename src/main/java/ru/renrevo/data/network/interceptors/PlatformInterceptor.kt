package ru.renrevo.data.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Names the client's platform on every request. */
class PlatformInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("platform", "Android").build())
}
