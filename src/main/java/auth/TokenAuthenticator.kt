package auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import ru.renrevo.data.models.token.RefreshTokenResponseDTO
import ru.renrevo.data.repository.auth.TokenStorage

/**
 * On a 401 of the token client, exchanges the stored refresh token at the token endpoint
 * (`POST v4/token/refresh/ {refresh_token}`) of the same host, saves the new pair and repeats the
 * request with the new access token. When the refresh is refused the session has ended.
 */
class TokenAuthenticator(
    private val preferences: SharedPreferences,
    private val tokenStorage: TokenStorage,
    private val context: Context
) : Authenticator {

    private val client = OkHttpClient()
    private val adapter = Moshi.Builder().build().adapter(RefreshTokenResponseDTO::class.java)

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val sent = response.request.header("Authorization")
        val current = tokenStorage.getAccessToken()
        // Another call refreshed the token meanwhile: repeat with it.
        if (current.isNotEmpty() && sent != "Bearer $current") return withToken(response.request, current)
        val refresh = tokenStorage.getRefreshToken()
        if (refresh.isEmpty()) return null
        val body = "{\"refresh_token\":\"$refresh\"}".toRequestBody("application/json".toMediaType())
        val url = response.request.url.resolve("/v4/token/refresh/") ?: return null
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { answer ->
            val tokens = if (answer.isSuccessful) answer.body?.string()?.let(adapter::fromJson) else null
            if (tokens == null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_SESSION_EXPIRED"))
                return null
            }
            tokenStorage.saveAccessToken(tokens.accessToken)
            tokenStorage.saveRefreshToken(tokens.refreshToken)
            return withToken(response.request, tokens.accessToken)
        }
    }

    private fun withToken(request: Request, token: String): Request =
        request.newBuilder().header("Authorization", "Bearer $token").build()
}
