package ru.renrevo.data.repository.auth

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthConfig @Inject constructor(
    private val prefs: SharedPreferences
) {
    /**
     * The backend base URL chosen with the server picker; empty when none was chosen, and then
     * every client keeps its built-in host.
     */
    var baseUrl: String
        get() = prefs.getString(BASE_URL, null) ?: ""
        set(value) {
            prefs.edit().putString(BASE_URL, value).apply()
        }

    companion object {
        const val BASE_URL = "BASE_URL"
    }
}
