/*
 * Polls a payment check for one order on a timer and publishes each check's loading, success or
 * error state through resultLiveData, while stepLiveData holds the payment screen's current step.
 * runCheckPaymentDisposable starts the timer, each tick calls checkPayment, and cancelTimer stops
 * further ticks; both LiveData fields are written with setValue, which runs on the main thread.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import app.api.PaymentApi
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.payment.CheckPaymentOrder
import io.reactivex.Observable

class PaymentViewModel @Inject constructor(private val paymentRepository: PaymentApi) : DisposableViewModel() {

    val resultLiveData: MutableLiveData<Data<CheckPaymentOrder>> = MutableLiveData()
    val stepLiveData: MutableLiveData<PaymentStep> = MutableLiveData()

    private var timerDisposable: Disposable? = null

    /**
     * Runs the request on the io scheduler and delivers results on the main thread; an error that
     * is not a Failure ends up as a null error in the ERROR state.
     */
    private fun checkPayment(orderId: String) {
        compositeDisposable.add(
            paymentRepository.paymentCheck(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { resultLiveData.setValue(Data(DataState.LOADING)) }
                .subscribe({ result ->
                    resultLiveData.setValue(Data(DataState.SUCCESS, result))
                }, { error ->
                    resultLiveData.setValue(Data(DataState.ERROR, error = error as? Failure))
                })
        )
    }

    /**
     * Stops only future ticks; a check already in flight still reports its result.
     */
    fun cancelTimer() {
        timerDisposable?.dispose()
    }

    fun runCheckPaymentDisposable(orderId: String, delay: Long) {
        // The old handle gets dispose() before it is overwritten; after that, no field refers to it.
        timerDisposable?.dispose()
        // The first tick comes after 1000 ms, then one every delay ms: with a delay of 5000,
        // checks run at 1 s, 6 s, 11 s and so on.
        timerDisposable = Observable.interval(1000, delay, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                checkPayment(orderId)
            }, {
                // errors are ignored
            })
    }

    fun setStep(value: PaymentStep) = stepLiveData.setValue(value)

    enum class PaymentStep {
        START, FINISH, WAITED, FAIL
    }
}
