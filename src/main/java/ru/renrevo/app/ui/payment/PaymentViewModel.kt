/*
 * Polls the payment check for an order and publishes each check's state through result, while step
 * holds the current payment step that screens set. scheduleCheckPayment starts an Rx interval
 * timer kept in checkDisposable. Each tick runs checkPayment, whose subscription goes into
 * compositeDisposable, and cancelCheck stops the timer. Only one timer is kept at a time.
 */
package ru.renrevo.app.ui.payment

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.renrevo.core.model.payment.CheckPaymentOrder
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure

class PaymentViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository
) : BaseViewModel() {

    private var checkDisposable: Disposable? = null

    val step = MutableLiveData<PaymentStep>()

    val result = MutableLiveData<Data<CheckPaymentOrder>>()

    /**
     * The request runs on the io scheduler and results arrive on the main thread. LOADING is
     * posted on subscribe, then SUCCESS with the order or ERROR. An error that is not a Failure
     * gives a null error.
     */
    private fun checkPayment(
        order: String
    ) {
        compositeDisposable.add(
            paymentRepository.paymentCheck(order).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { result.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    { result.setValue(Data(DataState.SUCCESS, it)) },
                    { result.setValue(Data(DataState.ERROR, error = it as? Failure)) }
                )
        )
    }

    fun cancelCheck() {
        // This only stops future ticks. A check already started lives in compositeDisposable and
        // still delivers its result.
        checkDisposable?.dispose()
    }

    fun scheduleCheckPayment(
        orderId: String,
        delay: Long
    ) {
        // Scheduling again drops any earlier timer, so repeated calls never stack. With delay
        // 3000, checks run at about 1 s, 4 s and 7 s after the call.
        checkDisposable?.dispose()
        // First check after one second, then every [delay] milliseconds; errors are ignored
        checkDisposable = Observable.interval(
            1000,
            delay,
            TimeUnit.MILLISECONDS
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                checkPayment(orderId)
            }, { })
    }

    fun setStep(value: PaymentStep) {
        // setValue must be called on the main thread.
        step.setValue(value)
    }

    enum class PaymentStep {
        START,
        FINISH,
        WAITED,
        FAIL
    }
}
