package debug

import android.content.Context
import android.content.pm.ApplicationInfo
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The clients' request log: one logging interceptor, attached to every client that [configure]s with
 * it, silent until a client is configured with the context of a debuggable build.
 */
class DebuggingService {

    private val logging = HttpLoggingInterceptor()

    fun configure(builder: OkHttpClient.Builder) {
        builder.addInterceptor(logging)
    }

    fun configureWithContext(builder: OkHttpClient.Builder, context: Context) {
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        }
    }
}
