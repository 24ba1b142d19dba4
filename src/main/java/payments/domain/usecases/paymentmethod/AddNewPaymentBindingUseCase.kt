package payments.domain.usecases.paymentmethod

import app.callback.ErrorCallback
import javax.inject.Inject
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.data.repository.PaymentRepository

/**
 * Starts adding a new payment method of the given type; the answer holds the page or bank link
 * that completes it.
 */
class AddNewPaymentBindingUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository
) {
    suspend fun addNewPaymentBinding(errorCallback: ErrorCallback, paymentType: PaymentType, deepLink: String): PaymentBindingAdd =
        paymentRepository.addBinding(errorCallback, paymentType)
}
