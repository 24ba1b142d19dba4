// Stand-in for Firebase Performance's OkHttp wrapper (served, but its module closure is large and it
// reports to an outside service): it runs the call and measures nothing.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
