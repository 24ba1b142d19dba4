/*
 * Builds a fingerprint SDK factory by wrapping the context and OkHttp client in a BmsSdk and
 * reading its fingerprint API.
 */
package spay.sdk.ui

import android.content.Context
import fingerprint.FingerprintSdkFactory
import okhttp3.OkHttpClient

internal object FingerprintFactory {
    fun createFingerprintSdkFactory(
      context: Context,
      okHttpClient: OkHttpClient
    ): FingerprintSdkFactory {
        // A new BmsSdk is created on each call.
        val fingerprintApi = BmsSdk(
          context,
          ContextProvider(context),
          OkHttpCallHolder(okHttpClient)
        ).apiProvider.fingerprintApi
        return fingerprintApi.fingerprintSdkFactory
    }
}
