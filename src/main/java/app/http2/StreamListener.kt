package app.http2

import i8.e_2
import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/**
 * Each frame is reported with its stream id. The shared no-op listener returns true from the
 * headers and data callbacks.
 */
interface StreamListener {
    fun onRequestHeaders(streamId: Int, requestHeaders: List<c8.a_2>): Boolean
    fun onResponseHeaders(streamId: Int, responseHeaders: List<c8.a_2>, last: Boolean): Boolean

    @Throws(IOException::class)
    fun onData(streamId: Int, source: e_2, byteCount: Int, last: Boolean): Boolean

    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        @JvmField
        val noop: StreamListener = NoopStreamListener()

        private class NoopStreamListener : StreamListener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<c8.a_2>): Boolean {
                return true
            }

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<c8.a_2>, last: Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun onData(streamId: Int, source: e_2, byteCount: Int, last: Boolean): Boolean {
                // Even an ignoring listener must consume the payload from source, or the reader
                // would not be at the next frame's start.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
