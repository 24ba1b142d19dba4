package spay.sdk.ui

import android.content.Context

/** The SDK's own settings, kept in its preferences; the bank's base URL is one of them. */
class SettingsRepository(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    var bankBaseUrl: String?
        get() = prefs.getString(KEY_BANK_BASE_URL, null)
        set(value) = prefs.edit().putString(KEY_BANK_BASE_URL, value).apply()

    companion object {
        const val PREFS = "spay_sdk_settings"
        const val KEY_BANK_BASE_URL = "bank_base_url"
    }
}
