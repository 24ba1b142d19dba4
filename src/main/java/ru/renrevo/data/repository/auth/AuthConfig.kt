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

    /** The SBP bank directory's base URL, kept as [baseUrl] is; empty keeps its built-in host. */
    var sbpBaseUrl: String
        get() = prefs.getString(SBP_BASE_URL, null) ?: ""
        set(value) {
            prefs.edit().putString(SBP_BASE_URL, value).apply()
        }

    /** The geocoder's base URL, kept as [baseUrl] is; empty keeps its built-in host. */
    var geocoderBaseUrl: String
        get() = prefs.getString(GEOCODER_BASE_URL, null) ?: ""
        set(value) {
            prefs.edit().putString(GEOCODER_BASE_URL, value).apply()
        }

    companion object {
        const val BASE_URL = "BASE_URL"
        const val SBP_BASE_URL = "SBP_BASE_URL"
        const val GEOCODER_BASE_URL = "GEOCODER_BASE_URL"
    }
}
