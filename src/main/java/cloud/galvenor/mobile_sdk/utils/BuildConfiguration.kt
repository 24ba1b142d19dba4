package cloud.galvenor.mobile_sdk.utils

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Utility object for build configuration related operations.
 */
internal object BuildConfiguration {
    /**
     * Checks whether the application is debuggable by looking at the `FLAG_DEBUGGABLE` flag
     * of the application info. A failing check gives `false`.
     *
     * @param context The context used to access the application info.
     */
    fun isDebug(context: Context): Boolean {
        // A nonzero masked value means the debuggable flag is set.
        return runCatching {
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }.getOrDefault(false)
    }
}
