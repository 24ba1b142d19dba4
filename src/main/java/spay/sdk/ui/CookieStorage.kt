package spay.sdk.ui

/** The SDK's own cookies, by name, kept in the SDK's preferences across sessions. */
class CookieStorage(private val preferences: CustomSharedPreferences) {
    fun save(name: String, cookie: String) = preferences.prefs.edit().putString(name, cookie).apply()

    fun get(name: String): String? = preferences.prefs.getString(name, null)
}
