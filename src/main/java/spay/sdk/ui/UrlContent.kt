package spay.sdk.ui

/** The page a link points at, as the server sent it (its text is read from the body). */
typealias UrlContent = okhttp3.ResponseBody
