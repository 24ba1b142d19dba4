// Stand-in for the analytics SDK's log monitoring (no registry serves the SDK): the app starts it once at
// launch; it keeps the application context it was started with and sends nothing.
package monitoring

import android.content.Context

object Monitoring {
    var context: Context? = null
        private set

    @JvmStatic
    fun start(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
