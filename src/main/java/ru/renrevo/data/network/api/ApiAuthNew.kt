/*
 * Declares Retrofit endpoints for a task-based login flow: create a login task, wait on it, then
 * fetch its failure or success result by task id. Create and wait send a JSON body built by the
 * caller, while failure and success put the task id into the URL path.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import okhttp3.RequestBody

import retrofit2.Response

import ru.renrevo.data.models.auth.AuthResponseDataNewAuthDTO
import ru.renrevo.data.models.auth.LoginCreateResponseDTO

import io.reactivex.Single

interface ApiAuthNew {

    companion object {
        /**
         * These paths have no leading slash, so Retrofit resolves them relative to the base URL's
         * path.
         */
        const val LOGIN_CREATE = "api/v1/login/create"
        const val LOGIN_WAIT_TASK_ID = "api/v1/login/wait/"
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
     * Only this call wraps its DTO in Response. The others return the DTO directly.
     */
    @POST(LOGIN_CREATE)
    fun loginCreate(@Body jsonObject: RequestBody): Single<Response<LoginCreateResponseDTO>>

    @POST(LOGIN_WAIT_TASK_ID)
    fun loginWait(@Body jsonObject: RequestBody): Single<LoginCreateResponseDTO>

    @GET(LOGIN_FAILURE_TASK_ID)
    fun loginFailure(
        @Path("taskId") taskId: String
    ): Single<LoginCreateResponseDTO>

    @GET(LOGIN_SUCCESS_TASK_ID)
    fun loginSuccess(
        @Path("task_id") taskId: String
    ): Single<AuthResponseDataNewAuthDTO>
}
