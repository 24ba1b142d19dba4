package ru.renrevo.data.network.interceptors

import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Signs each request with a SHA-256 digest of its method, path with query, and body. */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = Buffer().also { request.body?.writeTo(it) }.readByteArray()
        val digest = MessageDigest.getInstance("SHA-256")
            .digest((request.method + request.url.encodedPath + (request.url.encodedQuery ?: "")).toByteArray() + body)
        val sign = digest.joinToString("") { "%02x".format(it) }
        return chain.proceed(request.newBuilder().header("X-Sign", sign).build())
    }
}
