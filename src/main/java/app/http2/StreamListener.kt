/*
 * Per-stream callbacks for request headers, response headers, data chunks and stream resets, each
 * keyed by stream id; noop is a shared implementation that returns true from each Boolean callback
 * and ignores resets.
 */
package app.http2

import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException
import okhttp3.internal.http2.ErrorCode

interface StreamListener {
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        @JvmField
        val noop: StreamListener = NoopStreamListener()

        private class NoopStreamListener : StreamListener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // Skips exactly byteCount bytes so this payload is consumed from source rather
                // than left for the next reader.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
