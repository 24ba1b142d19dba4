package app.spay

import core.AuthCallback
import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.PaymentViewModel3
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.SdkAuthRequestBody

/**
 * Выполняет авторизацию выбранным методом, если стратегия оплаты — не оплата по привязке.
 */
class AuthMethodBindingCheck(
    private val bindingUseCase: AuthViewModel,
    private val paymentCallback: AuthCallback,
    private val authMethod: SdkAuthRequestBody.AuthMethod,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Under PayWithBinding, authorization is skipped and nothing else happens here. The
        // strategy is read once per call.
        if ((bindingUseCase.strategySource as PaymentViewModel3).currentStrategy() !is PayStrategy.PayWithBinding) {
            AuthViewModel.authorize(bindingUseCase, paymentCallback, authMethod)
        }
    }
}
