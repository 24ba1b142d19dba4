package ru.renrevo.app.ui.payment

import androidx.lifecycle.z_2
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import model.PaymentCheckResult
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure

class PaymentViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository
) : BaseViewModel() {

    private var checkDisposable: gd.b_2? = null

    val step = z_2<PaymentStep>()

    val result = z_2<Data<PaymentCheckResult>>()

    /**
     * For each check, result goes to LOADING and then to SUCCESS or ERROR. A throwable that is not
     * a Failure is posted as ERROR with a null error.
     */
    private fun checkPayment(
        order: String
    ) {
        compositeDisposable.c(
            paymentRepository.paymentCheck(order).w(io.reactivex.schedulers.Schedulers.io())
                .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .i { result.setValue(Data(DataState.LOADING)) }
                .u(
                    { result.setValue(Data(DataState.SUCCESS, it)) },
                    { result.setValue(Data(DataState.ERROR, error = it as? Failure)) }
                )
        )
    }

    /**
     * Does nothing if no check was ever scheduled.
     */
    fun cancelCheck() {
        checkDisposable?.a()
    }

    fun scheduleCheckPayment(
        orderId: String,
        delay: Long
    ) {
        // This is the same call cancelCheck makes, done on the old handle before the field is
        // overwritten and that reference is lost.
        checkDisposable?.a()
        // First check after one second, then every [delay] milliseconds; errors are ignored
        checkDisposable = dd.h_2.H(
            1000,
            delay,
            TimeUnit.MILLISECONDS
        ).O(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .W({
                checkPayment(orderId)
            }, { })
    }

    fun setStep(value: PaymentStep) {
        step.setValue(value)
    }

    /**
     * The wait fragment sets FINISH when a check reports paid, and FAIL when it is neither paid
     * nor pending.
     */
    enum class PaymentStep {
        START,
        FINISH,
        WAITED,
        FAIL
    }
}
