/*
 * Connects the root screen to basket, user and time services. A basket event stream is forwarded
 * to analytics, and one-shot bottom-sheet commands go out through a channel that the activity
 * collects. The basket state and the cached time are combined into one state flow. After
 * subscribeShowOfferOrder is called, each debounced change cancels any pending timer. If the order
 * date passes isTomorrowAfter1420 and the minute is in 20..29, it schedules a task at minute 30
 * that refreshes data and requests the pre-order modal.
 */
package ru.renrevo.app.ui.root

import app.analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.basket.BasketEvent
import java.time.LocalDateTime
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.renrevo.app.core.extension.isTomorrowAfter1420
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.common.di.TypeNavBar
import ru.renrevo.core.model.basket.Basket
import io.reactivex.schedulers.Schedulers

class RootActivityViewModel @Inject constructor(
    private val application: Application,
    val profileRepository: UserApi,
    private val errorHandler: ErrorHandler,
    val helperRepository: AppCache,
    val basket: BasketApi,
    val analytic: AnalyticsTracker
) : DisposableViewModel() {

    /**
     * A cancelled Timer cannot schedule again, so the offer logic assigns a fresh instance before
     * each scheduling.
     */
    var timer = Timer()

    override fun onCleared() {
        timer.cancel()
        super.onCleared()
    }

    /**
     * This is a rendezvous channel, so send suspends until the collector takes the action. With
     * receiveAsFlow, each action reaches only one collector.
     */
    private val events: Channel<RootBottomSheetAction> = Channel()
    val eventFlow = events.receiveAsFlow()

    init {
        // The subscription is held in compositeDisposable so DisposableViewModel can dispose it.
        // Missing ids become empty strings and a missing price becomes 0.0, so the analytics calls
        // always get non-null values.
        compositeDisposable.add(
            basket.observeMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is BasketEvent.AddItem -> {
                            analytic.trackBannerView()
                            analytic.trackBasketAdd(
                                it.basketId.orEmpty(),
                                it.productName,
                                it.productId.orEmpty(),
                                it.price ?: 0.0,
                                it.quantity,
                            )
                        }
                        is BasketEvent.ProductPrice -> {
                            analytic.trackAddToBasket(
                                it.basketId.orEmpty(),
                                it.productName.orEmpty(),
                                it.productId.orEmpty(),
                                it.price ?: 0.0,
                            )
                        }
                        BasketEvent.Update -> analytic.trackBannerView()
                        else -> {}
                    }
                }, { })
        )
    }

    /**
     * combine emits only after both sources have emitted, and filterNotNull drops null times. The
     * initial pair of null basket and current time stands until then. Eagerly starts collecting as
     * soon as the view model is created.
     */
    private val preOrderFlow = basket.basketStateFlow()
        .combine(helperRepository.observeTime().filterNotNull()) { currentBasket: Basket?, time: LocalDateTime ->
            return@combine currentBasket to time
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null to LocalDateTime.now()
        )

    fun sendNavBarType(type: TypeNavBar) {
        analytic.trackNavBarTap(type)
    }

    fun recordSystemPush(isEnabled: Boolean) {
        // Failures in the launched call go through the errorHandler's coroutine handler to this
        // empty callback.
        ErrorCallback {}.let { onError ->
            viewModelScope.launch(errorHandler.exceptionHandler { failure -> onError.handler(failure) }) {
                profileRepository.recordSystemPushStatus(onError, isEnabled)
            }
        }
    }

    fun showHowItWorkBottomSheet(type: HowItWorkType) {
        viewModelScope.launch {
            events.send(RootBottomSheetAction.ShowHowItWork(type))
        }
    }

    fun showPreOrderModal() {
        viewModelScope.launch {
            events.send(RootBottomSheetAction.ShowPreOrder)
        }
    }

    fun subscribeShowOfferOrder() {

        ErrorCallback {}.let { onError ->
            viewModelScope.launch(errorHandler.exceptionHandler { onError.handler(it) }) {
                // A new pair arrives only after 900 ms without changes. Each pair first cancels
                // the pending timer, so at most one offer task is ever waiting.
                preOrderFlow.debounce(900).collect { pair ->
                    timer.cancel()
                    val basketState = pair.first
                    if (basketState != null) {
                        // A basket without an order date skips this emission. The timer has
                        // already been cancelled.
                        val basketTime = basketState.orderDateInfo?.orderDate
                            ?: return@collect
                        val currentTime: LocalDateTime = pair.second
                        if (basketTime.isTomorrowAfter1420(currentTime)) {
                            timer = Timer()
                            // The task is scheduled only between minutes 20 and 29, so the delay
                            // is never negative.
                            val isOfferTime = currentTime.minute in 20..29

                            if (isOfferTime) {
                                // delay until minute 30 of the current hour
                                val min = (30 - currentTime.minute).toLong()
                                // For example, 12:25:40 gives min 5, sec 300 − 40 = 260, and a
                                // delta of 260000 ms, which fires at 12:30:00.
                                val sec = (min * 60) - currentTime.second.toLong()
                                val delta = sec * 1000L
                                timer.schedule(object : TimerTask() {
                                    // run executes on the Timer's own thread. The work is moved
                                    // into viewModelScope coroutines.
                                    override fun run() {
                                        viewModelScope.launch {
                                            delay(500)
                                            helperRepository.getTime()
                                            basket.refreshBasket()
                                        }
                                        // This launches separately, so the modal request is sent
                                        // without waiting for the 500 ms delay or the refresh.
                                        showPreOrderModal()
                                    }
                                }, delta)
                            }
                        }
                    }
                }
            }
        }
    }
}
