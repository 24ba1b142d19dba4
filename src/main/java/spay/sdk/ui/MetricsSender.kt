/*
 * Posts a JSON metric body to a URL through the holder's OkHttpClient, with the call run through
 * Firebase Performance monitoring, and returns the HTTP status code.
 */
package spay.sdk.ui

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import metrics.MetricSink
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class MetricsSender(
    private val httpClientHolder: HttpClientHolder
) : MetricSink {

    override fun sendMetric(url: String, requestBody: String): Int {
        // Stays -1 when executing the call throws, because that exception is logged and not
        // rethrown.
        var code = -1

        val request = Request.Builder()
            .url(url)
            .post(requestBody.toRequestBody("application/json".toMediaType()))
            .build()

        try {
            FirebasePerfOkHttpClient.execute(
                httpClientHolder.okHttpClient.newCall(request)
            ).use {
                code = it.code
            }
        } catch (e: Exception) {
            Ha.a_2.a.p("METRIC SENT EXCEPTION").c(e)
        }

        return code
    }

}
