/*
 * Drives the ambassador screen. On creation it loads referral statistics and referral programs in
 * two concurrent coroutines, and each writes to its own state flow. The two flows are merged into
 * one screen state for the view. Clicking a program's get-link button sets that button to loading,
 * then uses the supplied link or fetches one. It emits a refresh event and a QR bottom sheet
 * event, and the button ends enabled again. One-off events go through a shared flow that replays
 * the latest event to a new collector.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.UserApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

class AmbassadorViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val profileRepository: UserApi,
    private val analytic: AnalyticsTracker
) : DisposableViewModel() {
    /**
     * Statistics and programs keep separate flows so each request can change its own loading and
     * error flags without overwriting the other's.
     */
    private val _statisticState = MutableStateFlow(ReferralStatisticState())
    private val _programsState = MutableStateFlow(ReferralProgramState())

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the most
     * recent event.
     */
    private val _events = MutableSharedFlow<AmbassadorEvent>(replay = 1)
    val events: SharedFlow<AmbassadorEvent> = _events.asSharedFlow()

    /**
     * The screen counts as loading while either part loads, e.g. statistics false and programs
     * true gives true. Eager sharing starts collecting in viewModelScope at once, so the state has
     * a current value before any observer subscribes.
     */
    val state = combine(
        _statisticState,
        _programsState
    ) { statistic, programs ->
        val loading = _statisticState.value.loading || _programsState.value.loading
        AmbassadorScreenState(
            loading = loading,
            referralStatistic = statistic,
            referralPrograms = programs
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AmbassadorScreenState()
    )

    /**
     * Both requests are launched here and run concurrently, so which one finishes first is not
     * fixed.
     */
    init {
        getStatistic()
        getPrograms()
    }

    /**
     * Only items whose program id matches get Enabled; the rest keep their state, and a null item
     * list stays null.
     */
    private fun enableProgramButton(id: Int) {
        _programsState.update { screenState ->
            val listEnabled = screenState.referralProgramItems?.map { programState ->
                if (programState.referralPrograms?.id == id) {
                    programState.copy(buttonStates = ActionButtonStates.Enabled)
                } else programState
            }
            screenState.copy(referralProgramItems = listEnabled)
        }
    }

    private fun getPrograms() {
        // The same callback is passed to the repository call and is also invoked with the
        // throwable if the coroutine fails.
        val callback = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { throwable ->
            callback.handler(throwable)
            // Clearing loading on failure keeps the combined screen state from staying in loading.
            _programsState.update { screenState -> screenState.copy(loading = false, error = true) }
        }) {
            _programsState.update { screenState ->
                screenState.copy(loading = true)
            }
            val programsList = profileRepository.getReferralPrograms(callback)
            val programsStateList = programsList?.map {
                ReferralProgramState.ReferralProgramItem(referralPrograms = it)
            }
            // A null result and an empty list are both treated as an error, and the previously
            // shown items are kept.
            if (programsStateList.isNullOrEmpty()) {
                _programsState.update { screenState ->
                    screenState.copy(loading = false, error = true)
                }
            } else {
                _programsState.update { screenState ->
                    screenState.copy(
                        loading = false,
                        error = false,
                        referralProgramItems = programsStateList
                    )
                }
            }
        }
    }

    private fun getStatistic() {
        val callback = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { throwable ->
            callback.handler(throwable)
            _statisticState.update { screenState ->
                screenState.copy(loading = false, error = true)
            }
        }) {
            _statisticState.update { screenState ->
                screenState.copy(loading = true)
            }
            val request = profileRepository.getReferralStatistic(callback)
            if (request != null) {
                _statisticState.update { screenState ->
                    screenState.copy(loading = false, error = false, referralStatistic = request)
                }
            } else {
                // A null statistic clears loading without setting error, so any earlier statistic
                // stays on screen.
                _statisticState.update { screenState ->
                    screenState.copy(loading = false, error = false)
                }
            }
        }
    }

    /**
     * Every path ends with the button re-enabled: a given link, a fetched link, a missing link or
     * a thrown exception. This releases the Loading state set in onEvent.
     */
    private fun openReferralLink(programId: Int, link: String?) {
        val callback = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { throwable ->
            callback.handler(throwable)
            enableProgramButton(programId)
        }) {
            // Without a known link, it is requested for the program first
            if (link == null) {
                val linkEntity = profileRepository.getReferralLink(callback, programId)
                // A null or empty link returns early after re-enabling the button, and no events
                // are emitted.
                if (linkEntity.isNullOrEmpty()) {
                    enableProgramButton(programId)
                    return@launch
                }
                // OnRefresh is emitted before the sheet event; with replay = 1, a collector that
                // subscribes later sees only OpenQrBottomSheet.
                _events.emit(AmbassadorEvent.OnRefresh)
                _events.emit(AmbassadorEvent.OpenQrBottomSheet(linkEntity))
            } else {
                _events.emit(AmbassadorEvent.OnRefresh)
                _events.emit(AmbassadorEvent.OpenQrBottomSheet(link))
            }
            enableProgramButton(programId)
        }
    }

    /**
     * Only OnClickGetLink and OnBackPressed do work here; OnRefresh and OpenQrBottomSheet, which
     * this view model emits itself, are ignored.
     */
    fun onEvent(event: AmbassadorEvent) {
        when (event) {
            is AmbassadorEvent.OnClickGetLink -> {
                // The button is marked Loading synchronously before the link coroutine starts, so
                // the view sees the change at once.
                _programsState.update { screenState ->
                    val listWithLoadingButton = screenState.referralProgramItems?.map { programState ->
                        if (programState.referralPrograms?.id == event.id) {
                            programState.copy(buttonStates = ActionButtonStates.Loading)
                        } else programState
                    }
                    screenState.copy(referralProgramItems = listWithLoadingButton)
                }
                openReferralLink(event.id, event.link)
                analytic.trackSearchOpen()
            }
            is AmbassadorEvent.OnBackPressed -> {
                // Back press is sent back out through the events flow so the view performs the
                // navigation.
                viewModelScope.launch { _events.emit(AmbassadorEvent.OnBackPressed) }
            }
            is AmbassadorEvent.OnRefresh -> {
            }
            is AmbassadorEvent.OpenQrBottomSheet -> Unit
        }
    }
}
