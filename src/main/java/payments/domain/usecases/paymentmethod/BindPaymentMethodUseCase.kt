package payments.domain.usecases.paymentmethod

import app.callback.ErrorCallback
import javax.inject.Inject
import ru.renrevo.data.repository.PaymentRepository

/**
 * Binds a saved payment method to an order; true when the server reports success.
 */
class BindPaymentMethodUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository
) {
    suspend fun bindPaymentMethod(errorCallback: ErrorCallback, paymentMethod: String, orderId: String?): Boolean =
        paymentRepository.checkPayment(errorCallback, paymentMethod, orderId.orEmpty())
}
