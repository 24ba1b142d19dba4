/*
 * A private preferences file; CookieStorage keeps the SDK's own cookies there.
 */
package spay.sdk.ui

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file. */
class CustomSharedPreferences(context: Context) {
    /**
     * Every instance opens the same named file, so all see the same values.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("spay_sdk_prefs", Context.MODE_PRIVATE)
}
