package spay.sdk.ui

import okhttp3.Request

/** Adds to each request to the bank the headers that carry the session it keeps. */
interface HeadersHandler {
    fun addHeaders(request: Request): Request
}

/** Sends back the cookies the bank set (the SDK's own, geo-sticky, SpDm) and the pod the session sticks to. */
class HeadersHandlerImpl(
    val setCookieHandler: SetCookieHandler,
    val podStickyHandler: PodStickyHandler
) : HeadersHandler {
    override fun addHeaders(request: Request): Request {
        val storage = setCookieHandler.cookieStorage
        val cookies = listOf(
            storage.get("X-Sdk-Refresh-Data"), storage.get("X-Sdk-Id-Key"),
            setCookieHandler.geoStickyCookie, setCookieHandler.spDmCookie
        ).filterNot { it.isNullOrBlank() }
        val builder = request.newBuilder()
        if (cookies.isNotEmpty()) builder.header("Cookie", cookies.joinToString("; "))
        podStickyHandler.podSticky?.let { builder.header("x-pod-sticky", it) }
        return builder.build()
    }
}
