package cloud.galvenor.mobile_sdk.utils

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Utility object for build configuration related operations.
 */
internal object BuildConfiguration {
    /**
     * Checks whether the application is debuggable by looking at the `FLAG_DEBUGGABLE` flag
     * of the application info. The check is passed to the SDK's handler with `false` as the default value.
     *
     * @param context The context used to access the application info.
     */
    fun isDebug(context: Context): Boolean {
        // A nonzero masked value means the debuggable flag is set; false is also the default
        // passed to the handler.
        return b_2.a.b(false) {
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }
    }
}
