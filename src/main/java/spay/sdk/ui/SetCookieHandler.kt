package spay.sdk.ui

/** Keeps the cookies the bank sets; [regexPattern] finds each "name=value" pair in the Set-Cookie headers. */
class SetCookieHandler(val cookieStorage: CookieStorage) {
    val regexPattern = Regex("(X-Sdk-Refresh-Data|X-Sdk-Id-Key|X-Geo-Sticky|X-SP-D-M)=[^;,\\]]*")
    var geoStickyCookie: String? = null
    var spDmCookie: String? = ""
}
