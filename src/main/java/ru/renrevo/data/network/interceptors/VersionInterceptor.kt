package ru.renrevo.data.network.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's version name, by which the server tells whether an update is needed. */
class VersionInterceptor(private val context: Context) : Interceptor {
    private val version: String by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-App-Version", version).build())
}
