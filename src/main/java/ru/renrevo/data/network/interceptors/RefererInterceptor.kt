package ru.renrevo.data.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** The geocoder accepts calls that name the app's site as their referer. */
class RefererInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Referer", "https://shop.example/").build())
}
