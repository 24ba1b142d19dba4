package spay.sdk.ui

import java.util.UUID

/** The id the SDK reports this device's user under: made on first use, then kept in the SDK's preferences. */
class UserIdManager(private val preferences: CustomSharedPreferences) {

    val userId: String
        get() = preferences.prefs.getString(KEY_USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.prefs.edit().putString(KEY_USER_ID, it).apply() }

    private companion object {
        const val KEY_USER_ID = "userId"
    }
}
