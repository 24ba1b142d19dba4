/*
 * Runs a screen that lists banks and opens a bank app through a deep link, either to pay or to
 * bind. The UI sends every SbpAction to onAction, reads SbpScreenState from state, and collects
 * one-shot navigation from effects. InitialState must come first because it loads the bank list
 * and stores the request. Bank clicks later read that request to choose between pay and bind. If
 * the request is missing, a click sets the NotOpenBankAppError status.
 */
package ru.renrevo.app.ui.payment.sbp

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.PaymentApi
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.sbp.components.ErrorInfo
import ru.renrevo.app.ui.payment.sbp.components.ModalContent

class SbpViewModel @Inject constructor(
    private val paymentRepository: PaymentApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val _state = MutableStateFlow(SbpScreenState())
    val state = _state.asStateFlow()

    /**
     * The channel is built with no capacity argument, so it is a rendezvous channel. Each send
     * suspends until a collector takes the effect, which is why every send runs inside
     * viewModelScope.launch. receiveAsFlow hands each effect to only one collector.
     */
    private val _effectChannel: Channel<SbpEffect> = Channel()
    val effects: Flow<SbpEffect> = _effectChannel.receiveAsFlow()

    private fun loadInitialState(
        sbpModalType: SbpModalType?,
        pushUrl: String?,
        bindUrl: String?,
        packages: List<String>
    ) {
        // no-op callback for the bank list request
        val onError = ErrorCallback { }
        // Any failure in the block below calls the no-op onError. It then sets the status to a
        // network error and leaves the rest of the state as it was.
        viewModelScope.launch(
            errorHandler.exceptionHandler(
                { failure ->
                    onError.handler.invoke(failure)
                    _state.update {
                        it.copy(
                            status = SbpStatus.Error(
                                sbpError = ModalContent(
                                    errorInfo = ErrorInfo.NetworkError()
                                )
                            )
                        )
                    }
                }
            )
        ) {
            val request = SbpRequestParam(
                payUrl = pushUrl,
                bindUrl = bindUrl,
                sbpType = sbpModalType
            )
            // A hash set keeps each packageName lookup in the partition below cheap.
            val set = packages.toHashSet()
            // A null result becomes an empty list, so no bank matches. The screen then opens
            // full-screen with an empty list.
            val banks = paymentRepository.loadSbpBanks(onError).orEmpty()

            // partition keeps the repository order inside each group. For example, banks A(a),
            // B(b) and C(c) with packages [c] give posseBanks [C], others [A, B] and all [C, A,
            // B].
            val (posseBanks, others) = banks.partition { set.contains(it.packageName) }

            val all = posseBanks.plus(others)
            // With no matching packages, the screen opens full-screen with search and the full
            // list. Otherwise it shows only the matching banks plus a show-more button, and keeps
            // every bank in fullBanks.
            if (posseBanks.isEmpty()) {
                _state.update {
                    it.copy(
                        status = SbpStatus.Success,
                        ui = state.value.ui.copy(
                            isFullScreen = true,
                            isVisibleSearchBar = true,
                            isVisibleShowMoreBtn = false,
                            bankList = all,
                            fullBanks = all
                        ),
                        request = request
                    )
                }
            } else {
                _state.update {
                    it.copy(
                        status = SbpStatus.Success,
                        ui = state.value.ui.copy(
                            isVisibleSearchBar = false,
                            isVisibleShowMoreBtn = true,
                            bankList = posseBanks,
                            fullBanks = all
                        ),
                        request = request
                    )
                }
            }
        }
    }

    private fun startWithPay(deepLink: String) {
        val payUrl = state.value.request?.payUrl
        if (payUrl != null) {
            viewModelScope.launch {
                val bankUrl = deepLink.plus(payUrl.substring(5))
                _effectChannel.send(SbpEffect.OpenPayUrl(bankUrl))
            }
        } else {
            // Without a payUrl in the request there is nothing to open, so an error is shown.
            clearModal()
        }
    }

    private fun startWithBind(deepLink: String) {
        val bindUrl = state.value.request?.bindUrl
        if (bindUrl != null) {
            viewModelScope.launch {
                // The same five-character rule as for pay applies here, but this path emits
                // OpenBankApp instead of OpenPayUrl.
                val bankUrl = deepLink.plus(bindUrl.substring(5))
                _effectChannel.send(SbpEffect.OpenBankApp(url = bankUrl))
            }
        } else {
            clearModal()
        }
    }

    /**
     * Despite the name, this only sets the NotOpenBankAppError status. The bank list and search
     * state stay unchanged.
     */
    private fun clearModal() {
        _state.update {
            it.copy(
                status = SbpStatus.Error(
                    sbpError = ModalContent(errorInfo = ErrorInfo.NotOpenBankAppError())
                )
            )
        }
    }

    fun onAction(action: SbpAction) {
        when (action) {
            is SbpAction.InitialState -> {
                loadInitialState(
                    action.type,
                    action.pushUrl,
                    action.bindUrl,
                    action.packages
                )
            }

            is SbpAction.ClickBankAction -> {
                handleSchema(deepLink = action.schemaSbp)
            }

            // This shows every bank but does not clear any search text.
            SbpAction.OnClickButtonShowMore -> {
                _state.update {
                    it.copy(
                        ui = state.value.ui.copy(
                            isFullScreen = true,
                            isVisibleSearchBar = true,
                            isVisibleShowMoreBtn = false,
                            bankList = state.value.ui.fullBanks
                        )
                    )
                }
            }

            // The search text is reset to empty and the full list is restored.
            SbpAction.ClearSearchText -> {
                _state.update {
                    it.copy(
                        ui = state.value.ui.copy(
                            searchText = TextFieldValue(""),
                            bankList = state.value.ui.fullBanks
                        )
                    )
                }
            }

            is SbpAction.OnTextChange -> {
                _state.update {
                    // Filters fullBanks, not the current bankList, so deleting characters widens the
                    // results again. A null bankName never matches. Empty text matches every
                    // non-null name.
                    val all = state.value.ui.fullBanks
                    val new = state.value.ui.copy(
                        searchText = action.textChange,
                        bankList = all.filter {
                            it.bankName
                                ?.contains(
                                    action.textChange.text,
                                    ignoreCase = true
                                ) == true
                        }
                    )
                    it.copy(ui = new)
                }
            }

            SbpAction.OnClickClose -> {
                viewModelScope.launch {
                    _effectChannel.send(SbpEffect.Dismiss)
                }
            }

            SbpAction.OnErrorOpenSbpBankApp -> {
                clearModal()
            }

            // Only the status returns to Success. The bank list and search kept from before the
            // error show again.
            SbpAction.OnClickAnotherBankFromError -> {
                _state.update {
                    it.copy(
                        status = SbpStatus.Success
                    )
                }
            }
        }
    }

    /**
     * An empty or null deep link, or a request with no type (for example before InitialState),
     * shows the error. A type other than BIND or PAY leaves the state untouched.
     */
    private fun handleSchema(deepLink: String?) {
        if (deepLink.isNullOrEmpty()) {
            clearModal()
        } else {
            when (state.value.request?.sbpType) {
                SbpModalType.BIND -> {
                    startWithBind(deepLink = deepLink)
                }

                SbpModalType.PAY -> {
                    startWithPay(deepLink = deepLink)
                }

                null -> {
                    clearModal()
                }

                else -> {
                    // do nothing
                }
            }
        }
    }
}
