/*
 * Loads the payment types for a binding id and, when the package checked below is not installed,
 * removes SBER_PAY entries from the types allowed to add.
 */
package payments.domain.usecases.paymentmethod

import android.app.Application
import javax.inject.Inject
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes
import app.callback.ErrorCallback
import ru.renrevo.data.repository.PaymentRepository

class DeletePaymentBindingUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val application: Application
) {
    suspend operator fun invoke(
        callback: ErrorCallback,
        bindingId: String
    ): PaymentTypes {
        // Runs on every call, so the result follows the current install state.
        val isSBERPayInstall = AppInstallChecker.isAppInstalled(
            "ru.sberbankmobile",
            application.applicationContext
        )

        val allowedToAdd = paymentRepository.loadPaymentTypes(callback, bindingId)
        return if (!isSBERPayInstall) {
            // Only allowedToAdd is filtered. Bindings pass through unchanged in the copy.
            val allowedToAddFiltered = allowedToAdd.allowedToAdd.filter { it.paymentType != PaymentType.SBER_PAY }
            return allowedToAdd.copy(allowedToAdd = allowedToAddFiltered)
        } else {
            return allowedToAdd
        }
    }
}
