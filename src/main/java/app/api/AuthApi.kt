package app.api

import app.callback.ErrorCallback
import ru.renrevo.core.model.auth.AuthMethodsResponse
import ru.renrevo.core.model.auth.LoginCreateResponse

/**
 * Two call styles sit side by side: calls that return streams, and suspend calls that report
 * failures through the ErrorCallback passed in.
 */
interface AuthApi {
    fun getAuthMethods(): z7.n_2<AuthMethodsResponse>
    fun createLogin(phone: String, methods: String, deviceId: String): z7.n_2<LoginCreateResponse>
    fun loginSuccess(taskId: String): z7.n_2<Boolean>
    fun loginFailure(taskId: String): z7.n_2<LoginCreateResponse>
    fun createLoginByCode(taskId: String, code: String): z7.n_2<LoginCreateResponse>
    fun isAuthorized(): Boolean
    fun getTokenStore(): z7.a_2
    /**
     * The result is nullable, so callers must handle the case where no current phone is known.
     */
    fun getCurrentPhone(): String?
    suspend fun requestLoginTask(onErrorCallback: ErrorCallback, phone: String): String
    suspend fun refreshSession(onErrorCallback: ErrorCallback)
    suspend fun getSavedPhone(onErrorCallback: ErrorCallback): String
    /**
     * Two codes are needed: one sent to the current phone and one sent to the new phone.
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
