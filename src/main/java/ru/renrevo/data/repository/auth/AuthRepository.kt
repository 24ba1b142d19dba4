/*
 * Implements the app's authentication and phone-change API on top of the network services, a token
 * store, a user-profile cache, preferences and analytics. Login is a chain of RxJava Singles:
 * create a login task, optionally submit a code for it, then report success (which stores tokens
 * and the profile) or failure. The phone-change calls are suspend functions that first register an
 * error logger on the passed callback and then call the profile endpoints. The Rx methods send any
 * error to the error handler for logging, then re-emit it as a Single. Logout and getTokenStore
 * both end in clearLocalData, which wipes tokens and preferences.
 */
package ru.renrevo.data.repository.auth

import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.analytics.AnalyticsTracker
import app.analytics.StateSource
import app.api.AuthApi
import app.cache.UserProfileCache
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.core.os.bundleOf
import cloud.galvenor.mobile_sdk.Galvenor
import io.paperdb.Paper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.auth.AuthMethodsResponse
import ru.renrevo.core.model.auth.LoginCreateResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.UserProfileResponse
import ru.renrevo.data.models.auth.LoginCreateResponseDTO
import ru.renrevo.data.models.auth.toAuthMethodsResponse
import ru.renrevo.data.models.auth.toAuthResponseData
import ru.renrevo.data.models.auth.toLoginCreate
import ru.renrevo.data.models.user.toUser
import ru.renrevo.data.network.api.ApiAuth
import ru.renrevo.data.network.api.ApiAuthNew
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.repository.createJsonBody
import io.reactivex.Single

@Singleton
class AuthRepository @Inject constructor(
        private val apiAuth: ApiAuth,
        private val apiAuthNew: ApiAuthNew,
        private val apiProfile: ApiProfile,
        private val cacheUser: UserProfileCache,
        private val tokenContainer: TokenStorage,
        private val errorHandler: ErrorHandler,
        private val prefs: SharedPreferences,
        private val pushTokenManager: StateSource,
        private val analytics: AnalyticsTracker
) : AuthApi {
    override fun createLogin(phone: String, methods: String, deviceId: String): Single<LoginCreateResponse> {
        return apiAuthNew.loginCreate(
                createJsonBody(
                        "phone" to phone,
                        "method" to methods,
                        "user_agent" to "Android",
                        "device_fingerprint" to deviceId
                )
        )
                .map {
                    // The request id header is saved before the body is mapped, so it is stored
                    // even if mapping yields null; a missing header is stored as an empty string.
                    val body = it.body()
                    if (body != null) {
                        val xRequestId = it.headers()["x-request-id"]
                        prefs.putValue("x-request-id", xRequestId ?: String.emptyString())
                        val response = body.toLoginCreate()
                        if (response != null) {
                            return@map response
                        }
                    }
                    val errorBody = it.errorBody()
                    // Reached when the body is null or maps to null. An HTTP error body is
                    // rethrown as an HttpException for the error handler; with no error body a
                    // generic Failure is thrown.
                    throw if (errorBody != null) HttpException(Response.error<LoginCreateResponseDTO>(errorBody, it.raw())) else Failure()
                }
                .onErrorResumeNext {
                    // Catches both network errors and the exception thrown above, logs them under
                    // the endpoint label, and turns them into an error Single.
                    errorHandler.logRequestError(it, "api/v1/login/create")
                    errorHandler.toSingle(it)
                }
    }

    /**
     * On success the order is: tokens, then cached profile, then analytics, then the device-id
     * subscription. The emitted Boolean is only the server's isNew flag.
     */
    override fun loginSuccess(taskId: String): Single<Boolean> {
        return apiAuthNew.loginSuccess(taskId)
                .map { data ->
                    val responseData = data.toAuthResponseData()
                    val authData = responseData.data
                    val user = responseData.user

                    // Tokens are saved first, so a later step that throws still leaves the session
                    // stored, while the Single still ends in an error.
                    tokenContainer.saveAccessToken(authData.accessToken)
                    tokenContainer.saveRefreshToken(authData.refreshToken)

                    cacheUser.saveProfile(UserProfileResponse(user, null))

                    analytics.identifyUser(user.id.toString())
                    analytics.trackEvent("authorization", bundleOf("id_anketa" to user.id))
                    // Region is tracked only when the user has one.
                    user.region?.let { analytics.trackRegion(it.id) }

                    // The callback runs whenever the SDK supplies a device UUID and sends it with
                    // the user id. The Single does not wait for it before emitting isNew.
                    Galvenor.subscribeDeviceUuid {
                        recordAdvToken(user.id, it)
                    }

                    authData.isNew
                }
                .onErrorResumeNext {
                    errorHandler.logRequestError(it, "api/v1/login/{task_id}/success/")
                    errorHandler.toSingle(it)
                }
    }

    override fun loginFailure(taskId: String): Single<LoginCreateResponse> {
        return apiAuthNew.loginFailure(taskId)
                .map { it.toLoginCreate() }
                .onErrorResumeNext {
                    errorHandler.logRequestError(it, "api/v1/login/create")
                    errorHandler.toSingle(it)
                }
    }

    override fun createLoginByCode(taskId: String, code: String): Single<LoginCreateResponse> {
        return apiAuthNew.loginWait(
                createJsonBody(
                        "task_id" to taskId,
                        "code" to code
                )
        )
                .map { it.toLoginCreate() }
                .onErrorResumeNext {
                    errorHandler.logRequestError(it, "api/v1/login/wait/")
                    errorHandler.toSingle(it)
                }
    }

    /**
     * The failure logger is registered before the request, so errors raised by the call carry this
     * label. The body sends kill=true along with the current access token.
     */
    override suspend fun refreshSession(onErrorCallback: ErrorCallback) {
        onErrorCallback.setOnFailure {
            errorHandler.logRequestError(it, "/v4/user/remove-device-token/")
        }
        apiAuth.deleteAccount(
                createJsonBody(
                        Pair("kill", true.toString()),
                        Pair("token", tokenContainer.getAccessToken())
                )
        )
    }

    override fun getAuthMethods(): Single<AuthMethodsResponse> {
        return apiAuth.authRequestMethods()
                .map { it.toAuthMethodsResponse() }
                .onErrorResumeNext {
                    errorHandler.logRequestError(it, "/v4/user/auth/methods/")
                    errorHandler.toSingle(it)
                }
    }

    /**
     * defer runs the wipe on each subscription, not when this method is called, so an unsubscribed
     * Completable clears nothing.
     */
    override fun getTokenStore(): io.reactivex.Completable {
        return io.reactivex.Completable.defer {
            clearLocalData()
            io.reactivex.Completable.complete()
        }
    }

    // Wipes tokens and preferences, keeping the app theme and the first-start flags.
    private fun clearLocalData() {
        tokenContainer.saveAccessToken(String.emptyString())
        tokenContainer.saveRefreshToken(String.emptyString())
        // The theme is read before clear() because clear() removes every key; it is written back
        // afterwards.
        val theme = prefs.getString("THEME_APP", null)
        prefs.edit { clear() }
        prefs.putValue("THEME_APP", theme)
        // These two flags are set explicitly after the wipe, so a logged-out user is not treated
        // as a fresh install.
        prefs.putValue("IS_SHOW_MODAL_IN_ORDER_LIST", true)
        prefs.putValue("KEY_FIRST_START", false)
        // Destroys Paper's default book, removing every value stored in it along with the
        // preferences.
        Paper.book().destroy()
        pushTokenManager.reset()
    }

    /**
     * True while the stored access token is non-empty; after clearLocalData it is an empty string,
     * so this returns false.
     */
    override fun isAuthorized(): Boolean {
        return getCurrentPhone().isNotEmpty()
    }

    override fun getCurrentPhone(): String {
        return tokenContainer.getAccessToken()
    }

    override suspend fun getSavedPhone(onErrorCallback: ErrorCallback): String {
        onErrorCallback.setOnFailure {
            errorHandler.logRequestError(it, "/v4/user/profile/protect-code/request/")
        }
        return apiProfile.userProfilePhoneChangeRequest(createJsonBody()).phone
    }

    override suspend fun confirmCode(onErrorCallback: ErrorCallback, code: String) {
        onErrorCallback.setOnFailure {
            errorHandler.logRequestError(it, "/v4/user/profile/change-phone/check-code/")
        }
        apiProfile.userProfilePhoneChangeConfirm(
                createJsonBody(
                        "code" to code
                )
        )
    }

    /**
     * The steps run in order: confirm the new phone's code, submit the change with both codes,
     * then store the returned tokens and profile. If either request throws, the later steps are
     * skipped and the old tokens and cached profile stay unchanged.
     */
    override suspend fun changePhone(
        onErrorCallback: ErrorCallback,
        newPhone: String,
        currentPhoneCode: String,
        newPhoneCode: String
    ) {
        onErrorCallback.setOnFailure {
            errorHandler.logRequestError(it, "/v4/user/profile/change-phone/check-code/")
        }
        apiProfile.userProfilePhoneChangeConfirm(
            createJsonBody(
                "code" to newPhoneCode,
                "phone" to newPhone
            )
        )

        // The codes for the current and the new phone go as confirmFirst and confirmSecond.
        val response = apiProfile.userProfilePhoneChange(
            createJsonBody(
                "phone" to newPhone,
                "confirmFirst" to currentPhoneCode,
                "confirmSecond" to newPhoneCode
            )
        )

        tokenContainer.saveAccessToken(response.accessToken)
        tokenContainer.saveRefreshToken(response.refreshToken)

        cacheUser.saveProfile(UserProfileResponse(response.user.toUser(), null))
    }

    /**
     * Sends check=true with the phone and returns the phone field of the response.
     */
    override suspend fun requestLoginTask(onErrorCallback: ErrorCallback, phone: String): String {
        onErrorCallback.setOnFailure {
            errorHandler.logRequestError(it, "/v4/user/profile/change-phone/request-code/")
        }
        return apiProfile.userProfilePhoneChangeRequestCheck(
                createJsonBody(
                        "phone" to phone,
                        "check" to true
                )
        ).phone
    }

    override suspend fun logout() {
        // clearLocalData does preference and Paper disk work, so it is moved off the caller's
        // thread.
        withContext(Dispatchers.IO) {
            clearLocalData()
        }
    }

    /**
     * Fire-and-forget: the request runs on the IO scheduler and results are observed on the main
     * thread. Errors are logged through the handler, and both subscribe callbacks are empty, so
     * neither the result nor the error reaches the caller.
     */
    fun recordAdvToken(ownId: Int, advToken: String) {
        val disposable = io.reactivex.disposables.CompositeDisposable()
        disposable.add(
                apiAuth.recordAdvToken(createJsonBody("own_id" to ownId, "adv_token" to advToken))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .onErrorResumeNext {
                            errorHandler.logRequestError(it, "/v4/adv_token/")
                            errorHandler.toSingle(it)
                        }.subscribe({
                        }, {

                        })
        )
    }
}
