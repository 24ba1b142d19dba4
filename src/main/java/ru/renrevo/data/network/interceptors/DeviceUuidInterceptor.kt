package ru.renrevo.data.network.interceptors

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/** Sends one id of this app installation's run on every request. */
class DeviceUuidInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Device-Uuid", DEVICE_UUID).build())

    companion object {
        private val DEVICE_UUID = UUID.randomUUID().toString()
    }
}
