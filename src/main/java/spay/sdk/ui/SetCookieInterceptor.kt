/*
 * Builds an OkHttp interceptor that adds headers to each request, logs the request and response,
 * then keeps session cookies and the pod-sticky header from the response. The set-cookie headers
 * are scanned with the handler's regex. Each match is routed by the header name it contains to the
 * sp-dm value, the geo-sticky value or cookie storage.
 */
package spay.sdk.ui

import okhttp3.Interceptor
import okhttp3.Response

internal object SetCookieInterceptor {

    fun createInterceptor(
        httpHeadersHandler: HeadersHandler,
        globalExceptionHandler: GlobalExceptionHandler
    ): Interceptor = Interceptor {
        intercept(httpHeadersHandler, globalExceptionHandler, it)
    }

    fun intercept(
        httpHeadersHandler: HeadersHandler, globalExceptionHandler: GlobalExceptionHandler, chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        val headersHandler = httpHeadersHandler as HeadersHandlerImpl
        val newRequest = headersHandler.addHeaders(request)
        HttpLogger.logRequest(newRequest)
        val response = chain.proceed(newRequest)
        HttpLogger.logResponse(response)

        val setCookieHandler = headersHandler.setCookieHandler
        // toMultimap lowercases header names. The list's toString gives one bracketed,
        // comma-joined string, or "null" when the header is absent, for the regex to scan.
        val cookies = response.headers.toMultimap()["set-cookie"].toString()
        // Each matched cookie is routed to its holder by the header name it contains
        setCookieHandler.regexPattern.findAll(cookies).toList().forEach { result ->
            val cookieType = when {
                // Names are checked in this order, so a match containing several of them takes the
                // first.
                result.value.contains("X-Sdk-Refresh-Data") -> RefreshDataCookie
                result.value.contains("X-Sdk-Id-Key") -> IdKeyCookie
                result.value.contains("X-Geo-Sticky") -> GeoStickyCookie
                result.value.contains("X-SP-D-M") -> SpDmCookie
                else -> null
            }
            if (cookieType != null) {
                val value = result.value
                when (cookieType) {
                    is SpDmCookie -> if (cookieType == SpDmCookie) {
                        // A blank match keeps the previous sp-dm value.
                        setCookieHandler.spDmCookie =
                            value.takeUnless { it.isBlank() } ?: setCookieHandler.spDmCookie
                    }
                    is GeoStickyCookie -> if (cookieType == GeoStickyCookie) {
                        setCookieHandler.geoStickyCookie = value
                    }
                    is SdkCookie -> if (cookieType == RefreshDataCookie) {
                        // Only refresh-data and id-key matches reach cookie storage, each saved
                        // under its header name.
                        setCookieHandler.cookieStorage.save("X-Sdk-Refresh-Data", value)
                    } else if (cookieType == IdKeyCookie) {
                        setCookieHandler.cookieStorage.save("X-Sdk-Id-Key", value)
                    }
                }
            }
        }

        val podStickyHandler = headersHandler.podStickyHandler
        // The pod-sticky value changes only when the response carries the header.
        response.headers["x-pod-sticky"]?.let {
            podStickyHandler.podSticky = it
        }

        return response
    }


}
