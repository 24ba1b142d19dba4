/*
 * Stores access and refresh tokens in the injected SharedPreferences under two fixed keys and
 * reads them back as strings.
 */
package ru.renrevo.data.repository.auth

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.putValue

@Singleton
class TokenStorage @Inject constructor(
    private val prefs: SharedPreferences
) {

    /**
     * A missing key reads back as emptyString(), so callers cannot tell a token that was never
     * saved from one stored as empty.
     */
    fun getAccessToken(): String = prefs.getString(ACCESS_TOKEN, null) ?: String.emptyString()

    fun getRefreshToken(): String = prefs.getString(REFRESH_TOKEN, null) ?: String.emptyString()

    fun saveAccessToken(value: String) {
        prefs.putValue(ACCESS_TOKEN, value)
    }

    fun saveRefreshToken(value: String) {
        prefs.putValue(REFRESH_TOKEN, value)
    }

    companion object {
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val REFRESH_TOKEN = "REFRESH_TOKEN"
    }
}
