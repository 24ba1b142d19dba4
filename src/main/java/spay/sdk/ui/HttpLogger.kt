package spay.sdk.ui

import android.util.Log
import okhttp3.Request
import okhttp3.Response

/** Logs each request to the bank and its answer. */
object HttpLogger {
    private const val TAG = "SPaySdkHttp"

    fun logRequest(request: Request) {
        Log.d(TAG, "--> ${request.method} ${request.url}")
    }

    fun logResponse(response: Response) {
        Log.d(TAG, "<-- ${response.code} ${response.request.url}")
    }
}
