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
        timerDisposable?.a()
    }

    fun start() {
        timerDisposable?.a()

        // Shows the full value first; with 59, later counts post 58 down to 0.
        timeLeft.postValue(secondsLeft)
        // Ticks once a second until the last second has been counted down
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .x {
                running.postValue(true)
            }
            .w { count ->
                timeLeft.postValue(secondsLeft - count - 1)
            }
            .b0 { it == secondsLeft - 1 }
            .r {
                running.postValue(false)
            }
            .S()
    }

    companion object {
        /**
         * Lives in the companion object, so every ConfirmTimer instance reads and shares this one
         * value.
         */
        var secondsLeft: Long = 59
    }

}
