/*
 * Talks to the token endpoints. It registers and deletes the device push token, swaps the stored
 * refresh token for a new pair, and fetches a game token. The push token comes from the
 * StateSource stream, while the refresh token is read from TokenStorage each time it is used. Each
 * Rx method logs a failed request with its endpoint path and then returns the Completable that
 * ErrorHandler builds from the error.
 */
package ru.renrevo.data.repository

import app.analytics.StateSource
import app.api.PushTokenApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import ru.renrevo.data.models.token.toGameToken
import ru.renrevo.data.network.api.ApiToken
import ru.renrevo.data.repository.auth.TokenStorage

@Singleton
class TokenRepository @Inject constructor(
        private val tokenContainer: TokenStorage,
        private val apiToken: ApiToken,
        private val errorNetworkHandler: ErrorHandler,
        pushTokenManager: StateSource
) : PushTokenApi {

    /**
     * Taken once at construction. clearSession and syncToken both subscribe to this same stream,
     * so each call sends one request per token it emits.
     */
    private val pushToken = pushTokenManager.getState()

    private fun platformName(): String {
        return "Android"
    }

    override fun clearSession() = pushToken
            .flatMapCompletable { token ->
                apiToken.deviceTokenDelete(
                        createJsonBody(
                                "token" to token
                        )).subscribeOn(Schedulers.io())
            }
            .onErrorResumeNext {
                // ErrorHandler decides which Completable replaces the error after it has been
                // logged.
                errorNetworkHandler.logRequestError(it, "/v4/user/remove-device-token/")
                errorNetworkHandler.toCompletable(it)
            }

    override fun refreshToken(): Completable {

        // exchange the stored refresh token for new access and refresh tokens
        return if (refreshToken.isNotEmpty()) {
            apiToken.refreshToken(createJsonBody("refresh_token" to refreshToken))
                    .map {
                        // The access token is saved before the refresh token. ignoreElement drops
                        // the mapped result, so only these saves matter.
                        tokenContainer.saveAccessToken(it.accessToken)
                        tokenContainer.saveRefreshToken(it.refreshToken)
                    }
                    .ignoreElement()
                    .onErrorResumeNext {
                        // an expired refresh token (401) is not reported
                        if ((it as? HttpException)?.code() != 401)
                            errorNetworkHandler.logRequestError(it, "/v4/token/refresh/")
                        errorNetworkHandler.toCompletable(it)
                    }
        } else {
            // With no stored refresh token there is nothing to exchange, so the call completes
            // without a request.
            Completable.complete()
        }
    }

    override fun syncToken(): Completable =
            pushToken.flatMapCompletable { token ->
                if (token.isEmpty()) {
                    // An empty push token is skipped rather than sent.
                    Completable.complete()
                } else {
                    apiToken.deviceTokenSet(createJsonBody(
                            "token" to token,
                            "platform" to platformName()
                    ))
                            .subscribeOn(Schedulers.io())
                }
            }
                    .onErrorResumeNext {
                        errorNetworkHandler.logRequestError(it, "/v4/user/register-device-token/")
                        errorNetworkHandler.toCompletable(it)
                    }

    override fun registerPushToken(token: String): Completable {
        // Sends the given token instead of the stream's, and unlike syncToken it applies no
        // subscribeOn.
        return apiToken.deviceTokenSet(
                createJsonBody(
                        "token" to token,
                        "platform" to platformName()
                )
        )
                .onErrorResumeNext {
                    errorNetworkHandler.logRequestError(it, "/v4/user/register-device-token/")
                    errorNetworkHandler.toCompletable(it)
                }
    }

    /**
     * Read from TokenStorage on each access, so refreshToken() uses the latest saved value.
     */
    val refreshToken: String
        get() = tokenContainer.getRefreshToken()

    override suspend fun loadPushToken(
            callback: ErrorCallback
    ): String? {
        // The handler is set before the request so that a failure reported through the callback
        // gets logged. The return value is the game token mapped from the response and may be
        // null.
        callback.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/game/token/")
        }
        return apiToken.getGameToken().toGameToken().gameToken
    }

}
