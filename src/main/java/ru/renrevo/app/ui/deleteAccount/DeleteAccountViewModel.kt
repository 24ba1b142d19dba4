/*
 * Runs account-related server calls for the UI: a session refresh whose outcome is reported
 * through two callbacks, and a logout that also clears the basket.
 */
package ru.renrevo.app.ui.deleteAccount

import androidx.lifecycle.viewModelScope
import app.api.AuthApi
import app.api.BasketApi
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.core.platform.DisposableViewModel

class DeleteAccountViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val errorHandler: ErrorHandler,
    private val basketRepository: BasketApi
) : DisposableViewModel() {

    fun requestDeleteAccount(onSuccessRequest: () -> Unit, onErrorRequest: () -> Unit) {
        val onError = ErrorCallback {}

        // If the launched call throws, this handler passes the exception to onError and then calls
        // onErrorRequest.
        val handler = errorHandler.exceptionHandler {
            onError.handler(it)
            onErrorRequest.invoke()
        }

        viewModelScope.launch(context = handler) {
            authRepository.refreshSession(onError)
            // Reached only if refreshSession returns normally, so a thrown failure skips the
            // success callback.
            onSuccessRequest.invoke()
        }
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
        }
        // Runs right after the launch without waiting for logout to finish, so the basket is reset
        // even if logout later fails.
        basketRepository.resetBasket()
    }
}
