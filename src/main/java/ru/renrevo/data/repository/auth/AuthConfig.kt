package ru.renrevo.data.repository.auth

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthConfig @Inject constructor(
    private val prefs: SharedPreferences
) {
    private val baseUrl: String = "https://api.example/"

    /**
     * Returns the fixed base URL; nothing in this class changes it.
     */
    fun getBaseUrl(): String = baseUrl

    companion object
}
