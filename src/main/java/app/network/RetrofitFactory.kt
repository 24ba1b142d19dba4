/*
 * Builds a Retrofit service on a new OkHttp client that is configured for each call, so clients
 * are never shared between services. The debugging service configures the builder first.
 * Interceptors, timeouts and an optional authenticator follow, and then Retrofit is built with
 * RxJava 2 and converters.
 */
package app.network

import android.content.Context
import com.squareup.moshi.Moshi
import debug.DebuggingService
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Suppress("NAME_SHADOWING")
class RetrofitFactory {
    companion object {
        fun <T> createService(baseUrl: String, serviceClass: Class<T>, moshi: Moshi,
                              authenticator: Authenticator?,
                              interceptors: Array<Interceptor>, debuggingService: DebuggingService,
                              context: Context? = null): T {
            val okHttpClient = OkHttpClient().newBuilder().also {
                debuggingService.configure(it)
                // Debugging tools are attached only when the store flavor is a beta one
                if (context != null && "prod".contains("beta")) {
                    debuggingService.configureWithContext(it, context)
                }
                // Interceptors are added, and so run, in array order.
                interceptors.forEach { interceptor ->
                    it.addInterceptor(interceptor)
                }
                // Connect, read and write each time out after 20 seconds.
                it.connectTimeout(20, TimeUnit.SECONDS)
                it.readTimeout(20, TimeUnit.SECONDS)
                it.writeTimeout(20, TimeUnit.SECONDS)

                // With no authenticator OkHttp keeps its default one, which does not answer
                // authentication challenges.
                authenticator?.let { authenticatorSource ->
                    it.authenticator(authenticatorSource)
                }
            }.build()
            // Converter factories are consulted in the order they are added, so Moshi is asked
            // before the scalars converter.
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
                    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(serviceClass)
        }
    }

}
