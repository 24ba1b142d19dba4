package ru.renrevo.data.network.api

import H8.a_2
import H8.f_2
import H8.o_2
import H8.s_2

import okhttp3.z_2

import retrofit2.r_2

import ru.renrevo.data.models.auth.AuthResponseDataNewAuthDTO
import ru.renrevo.data.models.auth.LoginCreateResponseDTO

import io.reactivex.Single

interface ApiAuthNew {

    companion object {
        const val LOGIN_CREATE = "api/v1/login/create"
        /**
         * This path has no placeholder, and loginWait takes a body instead of a task id.
         */
        const val LOGIN_WAIT_TASK_ID = "api/v1/login/wait/"
        /**
         * The failure path names its placeholder taskId but the success path uses task_id. Each
         * method's parameter annotation must match its own spelling.
         */
        const val LOGIN_FAILURE_TASK_ID = "api/v1/login/{taskId}/failure/"
        const val LOGIN_SUCCESS_TASK_ID = "api/v1/login/{task_id}/success/"
        const val PARAM_PHONE = "phone"
        const val PARAM_METHODS = "method"
        const val DEVICE_FINGER_PRINT = "device_fingerprint"
        const val USER_AGENT = "user_agent"
        const val TASK_ID = "task_id"
        const val PARAM_CODE = "code"
        const val HEADER_REQUEST_ID = "x-request-id"
    }

    /**
     * Only this call wraps its DTO in r_2. The others return the DTO directly.
     */
    @o_2(LOGIN_CREATE)
    fun loginCreate(@a_2 jsonObject: z_2): Single<r_2<LoginCreateResponseDTO>>

    @o_2(LOGIN_WAIT_TASK_ID)
    fun loginWait(@a_2 jsonObject: z_2): Single<LoginCreateResponseDTO>

    @f_2(LOGIN_FAILURE_TASK_ID)
    fun loginFailure(
        @s_2("taskId") taskId: String
    ): Single<LoginCreateResponseDTO>

    @f_2(LOGIN_SUCCESS_TASK_ID)
    fun loginSuccess(
        @s_2("task_id") taskId: String
    ): Single<AuthResponseDataNewAuthDTO>
}
