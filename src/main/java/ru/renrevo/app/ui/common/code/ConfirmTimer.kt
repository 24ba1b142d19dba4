package ru.renrevo.app.ui.common.code

import C7.b_2
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import z7.h_2

class ConfirmTimer @Inject constructor() {

    val timeLeft = MutableLiveData<Long>()
    val running = MutableLiveData<Boolean>()

    private var timerDisposable: b_2? = null

    fun stop() {
        timerDisposable?.a()
    }

    fun start() {
        timerDisposable?.a()

        // Shows the full value first; with 59, later counts post 58 down to 0.
        timeLeft.postValue(secondsLeft)
        // Ticks once a second until the last second has been counted down
        timerDisposable = h_2.H(1L, TimeUnit.SECONDS)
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
