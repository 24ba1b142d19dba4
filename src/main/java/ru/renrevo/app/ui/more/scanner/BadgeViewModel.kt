/*
 * Asks ShopApi for either a region-and-host availability check or a badge status check as an
 * RxJava stream. Each stream runs on the io scheduler and delivers on the main thread, publishing
 * LoadingState on subscribe, then IdleState on success or ErrorState on failure into state. Each
 * subscription goes into compositeDisposable so it is disposed along with the others.
 */
package ru.renrevo.app.ui.more.scanner

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.api.ShopApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.IdleState
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure

class BadgeViewModel @Inject constructor(
    private val badgeRepository: ShopApi
) : DisposableViewModel() {

    /**
     * Starts as IdleBadgeState, a different class from the IdleState set after success, so
     * observers can tell "never requested" from "finished".
     */
    val state: MutableStateFlow<UiState?> = MutableStateFlow(IdleBadgeState())

    fun sendBadgeData(regionID: Int, tt: Int, host: String) {
        val singe = badgeRepository.isShopAvailable(regionID, tt, host)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                state.value = UiState.LoadingState
            }.subscribe({
                state.value = IdleState
            }, { t ->
                state.value = UiState.ErrorState(t as? Failure ?: UnknownFailure)
            })
        compositeDisposable.add(singe)
    }

    fun sendBadgeData(badge: Long) {

        val singe = badgeRepository.checkBadgeStatus(badge)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                state.value = UiState.LoadingState
            }.subscribe({
                state.value = IdleState
            }, { t ->
                state.value = UiState.ErrorState(t as? Failure ?: UnknownFailure)
            })
        compositeDisposable.add(singe)
    }
}
