/*
 * Counts down from secondsLeft to zero, posting remaining seconds and a running flag through
 * LiveData. A call to start restarts the countdown, and stop cancels it.
 */
package ru.renrevo.app.ui.common.code

import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable

class ConfirmTimer @Inject constructor() {

    val timeLeft = MutableLiveData<Long>()
    val running = MutableLiveData<Boolean>()

    private var timerDisposable: Disposable? = null

    fun stop() {
        timerDisposable?.dispose()
    }

    fun start() {
        // Disposing the previous subscription first keeps a repeated start from running two
        // countdowns at once.
        timerDisposable?.dispose()

        // The start value is posted right away because interval emits its first tick only after
        // one second.
        timeLeft.postValue(secondsLeft)
        // Ticks once a second until the last second has been counted down
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .doOnSubscribe {
                running.postValue(true)
            }
            .doOnNext { count ->
                timeLeft.postValue(secondsLeft - count - 1)
            }
            .takeUntil { it == secondsLeft - 1 }
            .doOnComplete {
                running.postValue(false)
            }
            .subscribe()
    }

    companion object {
        /**
         * Shared by all instances through the companion. With 59, ticks post 58 down to 0, and the
         * tick with count 58 completes the stream.
         */
        var secondsLeft: Long = 59
    }

}
