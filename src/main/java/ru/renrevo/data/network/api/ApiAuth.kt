/*
 * Declares Retrofit endpoints for fetching auth methods, recording an advertising token and
 * removing the device token. The first two return RxJava Singles, while deletion is a suspend call
 * that returns nothing.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import okhttp3.RequestBody

import ru.renrevo.data.models.auth.AuthMethodsResponseDTO

import io.reactivex.Single

interface ApiAuth {

    companion object {
        /**
         * These paths start with a slash, so Retrofit resolves them from the host root rather than
         * under the base URL's path.
         */
        const val AUTH_REQUEST_METHODS = "/v4/user/auth/methods/"
        const val PARAM_METHODS = "authMethod"
        const val RECORD_ADV_TOKEN = "/v4/adv_token/"
        const val ADV_TOKEN = "adv_token"
        const val DELETE_PROFILE = "/v4/user/remove-device-token/"
        const val PARAM_CODE = "code"
        const val OWN_ID = "own_id"
        const val TOKEN = "token"
        const val PROCESS = "kill"
    }

    @GET(AUTH_REQUEST_METHODS)
    fun authRequestMethods(): Single<AuthMethodsResponseDTO>

    @POST(RECORD_ADV_TOKEN)
    fun recordAdvToken(@Body jsonObject: RequestBody): Single<Unit>

    @POST(DELETE_PROFILE)
    suspend fun deleteAccount(@Body jsonObject: RequestBody)
}
