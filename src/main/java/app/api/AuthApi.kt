/*
 * Declares the authentication contract in two calling styles: RxJava Single or Completable calls,
 * and suspend functions that report errors through an ErrorCallback. createLogin, loginSuccess,
 * loginFailure and createLoginByCode are tied together by a taskId string. isAuthorized and
 * getCurrentPhone answer synchronously, and getCurrentPhone may return null.
 */
package app.api

import app.callback.ErrorCallback


import ru.renrevo.core.model.auth.AuthMethodsResponse
import ru.renrevo.core.model.auth.LoginCreateResponse

interface AuthApi {
    fun getAuthMethods(): io.reactivex.Single<AuthMethodsResponse>
    fun createLogin(phone: String, methods: String, deviceId: String): io.reactivex.Single<LoginCreateResponse>
    fun loginSuccess(taskId: String): io.reactivex.Single<Boolean>
    fun loginFailure(taskId: String): io.reactivex.Single<LoginCreateResponse>
    fun createLoginByCode(taskId: String, code: String): io.reactivex.Single<LoginCreateResponse>
    fun isAuthorized(): Boolean
    fun getTokenStore(): io.reactivex.Completable
    fun getCurrentPhone(): String?
    suspend fun requestLoginTask(onErrorCallback: ErrorCallback, phone: String): String
    suspend fun refreshSession(onErrorCallback: ErrorCallback)
    suspend fun getSavedPhone(onErrorCallback: ErrorCallback): String
    /**
     * Needs a code for the current phone and a code for the new phone, both passed alongside the
     * new number.
     */
    suspend fun changePhone(
        onErrorCallback: ErrorCallback,
        newPhone: String,
        currentPhoneCode: String,
        newPhoneCode: String
    )

    suspend fun confirmCode(onErrorCallback: ErrorCallback, code: String)
    suspend fun logout()
}
