package auth

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.renrevo.data.repository.TokenRepository
import ru.renrevo.data.repository.auth.TokenStorage

/**
 * On a 401 of the shared client, refreshes the session through [TokenRepository] and repeats the
 * request with the new access token; a refused refresh gives up the request.
 */
class SessionAuthenticator(
    private val tokenStorage: TokenStorage,
    private val tokenRepository: TokenRepository
) : Authenticator {

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val sent = response.request.header("Authorization")
        if (sent == "Bearer ${tokenStorage.getAccessToken()}") {
            if (tokenStorage.getRefreshToken().isEmpty()) return null
            try {
                tokenRepository.refreshToken().blockingAwait()
            } catch (e: Exception) {
                return null
            }
        }
        return response.request.newBuilder()
            .header("Authorization", "Bearer ${tokenStorage.getAccessToken()}").build()
    }
}
