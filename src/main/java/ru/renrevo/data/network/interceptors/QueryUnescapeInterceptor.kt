package ru.renrevo.data.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the query as written by the caller, undoing the escaping of separators such as commas. */
class QueryUnescapeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val query = request.url.encodedQuery?.replace("%2C", ",", ignoreCase = true) ?: return chain.proceed(request)
        val url = request.url.newBuilder().encodedQuery(query).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
