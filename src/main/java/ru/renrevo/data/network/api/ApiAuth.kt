package ru.renrevo.data.network.api

import H8.a_2
import H8.f_2
import H8.o_2

import okhttp3.z_2

import ru.renrevo.data.models.auth.AuthMethodsResponseDTO

import io.reactivex.Single

interface ApiAuth {

    companion object {
        /**
         * These paths begin with "/" while ApiAuthNew paths do not, so each one resolves
         * differently against a base URL.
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

    @f_2(AUTH_REQUEST_METHODS)
    fun authRequestMethods(): Single<AuthMethodsResponseDTO>

    @o_2(RECORD_ADV_TOKEN)
    fun recordAdvToken(@a_2 jsonObject: z_2): Single<Unit>

    @o_2(DELETE_PROFILE)
    suspend fun deleteAccount(@a_2 jsonObject: z_2)
}
