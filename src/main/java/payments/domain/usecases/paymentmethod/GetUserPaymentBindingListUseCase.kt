/*
 * Builds the list of payment methods the user may add. It fetches the list from the profile
 * repository. When the hard-coded bank app package is not installed on the device, it drops every
 * entry whose type is SBER_PAY.
 */
package payments.domain.usecases.paymentmethod

import android.app.Application
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes
import app.callback.ErrorCallback
import ru.renrevo.data.repository.ProfileRepository
import javax.inject.Inject

class GetUserPaymentBindingListUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val application: Application
) {
    suspend fun execute(callback: ErrorCallback): PaymentTypes {
        val isSberPayInstalled = AppInstallChecker.isAppInstalled("ru.sberbankmobile", application.applicationContext)
        var payments = profileRepository.getPaymentTypes(callback)
        // SberPay can only be added when the Sberbank app is installed
        if (isSberPayInstalled.not()) {
            // Only the list passed as copy's first parameter is filtered; all other fields keep
            // their values.
            payments = payments.copy(payments.allowedToAdd.filter { it.paymentType != PaymentType.SBER_PAY })
        }
        return payments
    }
}
