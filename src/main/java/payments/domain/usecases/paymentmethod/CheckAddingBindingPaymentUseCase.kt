/*
 * Checks through the payment repository whether a binding for an order has been added, and returns
 * a flow that emits true once a check succeeds and false otherwise. A false result or a repository
 * error leads to another check after a delay, until the attempts run out.
 */
package payments.domain.usecases.paymentmethod

import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import ru.renrevo.core.model.payment.PaymentType
import app.callback.ErrorCallback
import ru.renrevo.data.repository.PaymentRepository

class CheckAddingBindingPaymentUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository
) {
    suspend operator fun invoke(
        callback: ErrorCallback,
        paymentType: PaymentType,
        bindOrderId: String,
        period: Int,
        interval: Int
    ): Flow<Boolean> {
        // Integer division: interval 30 and period 5 give 5 retries, so at most 6 checks.
        val attempts = interval / period
        // The first catch turns a repository error into false, which onEach then throws, so errors
        // are retried too. The final catch emits false once retries are used up.
        return flow {
            emit(paymentRepository.checkBindingAdded(callback, paymentType, bindOrderId))
        }.catch { emit(false) }
            // A negative result is turned into an error so that the check is retried
            .onEach { if (!it) throw Throwable("condition not met") }
            .retry(attempts.toLong()) { cause ->
                if (cause is Throwable) {
                    // Period is in seconds, so it is scaled to milliseconds here.
                    delay(period * 1000L)
                    true
                } else {
                    false
                }
            }
            .catch { emit(false) }
    }
}
