/*
 * Loads the payment types allowed for the delivery and order flags and, when the package checked
 * below is not installed, removes SBER_PAY entries from the types allowed to add.
 */
package payments.domain.usecases.paymentmethod

import android.app.Application
import javax.inject.Inject
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes
import app.callback.ErrorCallback
import ru.renrevo.data.repository.PaymentRepository

class GetPaymentBindingListUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val application: Application
) {
    suspend fun getPaymentBindingList(
        errorCallback: ErrorCallback,
        isDelivery: Boolean,
        isOrder: Boolean
    ): PaymentTypes {
        val isSBERPayInstall = AppInstallChecker.isAppInstalled(
            "ru.sberbankmobile",
            application.applicationContext
        )

        // A null repository result becomes empty allowed and binding lists, so the caller always
        // gets a PaymentTypes value and never null.
        val allowedToAdd = paymentRepository.loadAllowedPaymentTypes(errorCallback, isDelivery, isOrder)
            ?: PaymentTypes(allowedToAdd = emptyList(), bindings = emptyList())
        return if (!isSBERPayInstall) {
            // Bindings are kept as loaded, and only the allowed list loses SBER_PAY entries.
            val allowedToAddFiltered = allowedToAdd.allowedToAdd.filter { it.paymentType != PaymentType.SBER_PAY }
            return allowedToAdd.copy(allowedToAdd = allowedToAddFiltered)
        } else {
            return allowedToAdd
        }
    }
}
