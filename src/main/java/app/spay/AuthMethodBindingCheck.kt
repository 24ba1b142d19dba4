/*
 * Authorizes with the stored auth method when invoked, but only if the view model's current pay
 * strategy is not payment by binding. The strategy is read at call time.
 */
package app.spay

import spay.sdk.ui.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.SdkAuthRequestBody

/**
 * Выполняет авторизацию выбранным методом, если стратегия оплаты — не оплата по привязке.
 */
class AuthMethodBindingCheck(
    private val bindingUseCase: AuthViewModel,
    private val authMethod: SdkAuthRequestBody.AuthMethod,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (bindingUseCase.dataContract.payStrategy.value !is PayStrategy.PayWithBinding) {
            bindingUseCase.authorize(authMethod)
        }
    }
}
