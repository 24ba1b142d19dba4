/*
 * Declares the Retrofit endpoints for tokens: a suspend call that fetches a game token, RxJava
 * Completable calls that register or remove a device token, and a Single call that refreshes the
 * auth token.
 */
package ru.renrevo.data.network.api

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.renrevo.data.models.token.GameTokenDTO
import ru.renrevo.data.models.token.RefreshTokenResponseDTO

interface ApiToken {

    @GET(GAME_TOKEN)
    suspend fun getGameToken(): GameTokenDTO


    @POST(TOKEN_SET)
    fun deviceTokenSet(@Body jsonObject: RequestBody): Completable

    @POST(TOKEN_DELETE)
    fun deviceTokenDelete(@Body jsonObject: RequestBody): Completable

    @POST(AUTH_REFRESH_TOKEN)
    fun refreshToken(@Body jsonObject: RequestBody): Single<RefreshTokenResponseDTO>

    companion object {
        const val TOKEN_SET = "/v4/user/register-device-token/"
        const val TOKEN_DELETE = "/v4/user/remove-device-token/"
        const val AUTH_REFRESH_TOKEN = "/v4/token/refresh/"
        const val GAME_TOKEN = "/v4/user/game/token/"

        // These are the JSON body field names that callers use to build the RequestBody passed to
        // the POST calls.
        const val PARAM_TOKEN = "token"
        const val PARAM_PLATFORM = "platform"
        const val PARAM_REFRESH = "refresh_token"
    }
}
