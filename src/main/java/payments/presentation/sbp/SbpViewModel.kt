/*
 * Loads SBP banks through GetSbpBankUseCase and exposes the outcome as a single SbpState flow that
 * the sheet renders. The first load, started in init, asks for ShowMode.ONLY_INSTALL. Search
 * edits, clearing the search and the end of the animation reload with ShowMode.FULL_BANKS.
 * Selecting a bank opens BindingResponseBankBottomSheet with the binding and payment type the
 * sheet passed in, and a close request travels back to the sheet through eventFlow.
 */
package payments.presentation.sbp

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import navigation.FragmentNavigation
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payments.domain.usecases.sbp.GetSbpBankUseCase
import payments.domain.usecases.sbp.SbpSearchResult
import payments.domain.usecases.sbp.ShowMode
import payments.presentation.bindingresponsebank.BindingResponseBankBottomSheet
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType
import app.callback.ErrorCallback

class SbpViewModel @Inject constructor(
    private val getSbpBankUseCase: GetSbpBankUseCase,
    private val fragmentNavigation: FragmentNavigation,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * Set by the sheet's SetContent; BankSelected navigates only while this is non-null.
     */
    private var paymentBinding: PaymentBindingAdd? = null
    private var paymentType: PaymentType? = null

    private val state = MutableStateFlow(SbpState())
    val stateFlow = state.asStateFlow()

    /**
     * With replay = 1 the last event is kept, so a collector that subscribes after the emit still
     * receives it.
     */
    private val events = MutableSharedFlow<SbpEvent>(replay = 1)
    val eventFlow = events.asSharedFlow()

    init {
        getBankList(ShowMode.ONLY_INSTALL)
    }

    /**
     * Each call launches its own coroutine. isLoading is set before the use case runs and is
     * cleared by whichever result branch follows, or by the exception handler.
     */
    private fun getBankList(mode: ShowMode, query: TextFieldValue = TextFieldValue("")) {
        // The same no-op callback goes both to the use case and to the exception handler.
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                onError.handler(it)
                // A failure sets isPending and clears isLoading, so the sheet leaves its spinner.
                state.update { it.copy(isPending = true, isLoading = false) }
            }
        ) {
            state.update {
                it.copy(isLoading = true)
            }
            // Only the field's text is passed on; selection and composition are dropped.
            when (val banks = getSbpBankUseCase.searchBanks(onError, mode, query.text)) {
                is SbpSearchResult.Banks -> {
                    // A full result clears isShown and marks the list as loaded.
                    state.update {
                        it.copy(
                            banks = banks.banks,
                            isLoading = false,
                            isBanksLoaded = true,
                            isShown = false
                        )
                    }
                }
                is SbpSearchResult.Empty -> {
                    // Only this branch writes query back into state; the other branches keep
                    // whatever query the state already held. Both this branch and Installed set
                    // isShown and isHidden and clear isBanksLoaded.
                    state.update {
                        it.copy(
                            query = query,
                            banks = banks.banks,
                            isLoading = false,
                            isShown = true,
                            isBanksLoaded = false,
                            isHidden = true
                        )
                    }
                }
                is SbpSearchResult.Installed -> {
                    state.update {
                        it.copy(
                            banks = banks.banks,
                            isLoading = false,
                            isShown = true,
                            isBanksLoaded = false,
                            isHidden = true
                        )
                    }
                }
            }
        }
    }

    fun onEvent(event: SbpEvent) {
        when (event) {
            is SbpEvent.BankSelected -> {
                // Without a binding nothing is opened, and isPending is set instead.
                if (paymentBinding != null) {
                    fragmentNavigation.navigate(
                        BindingResponseBankBottomSheet.create(
                            bank = event.bank,
                            paymentBinding = paymentBinding,
                            paymentType = paymentType
                        )
                    )
                } else {
                    state.update { it.copy(isPending = true) }
                }
            }
            SbpEvent.CloseClicked -> {
                // emit is a suspend call, so it runs in viewModelScope; because of replay it also
                // reaches a collector that starts later.
                viewModelScope.launch {
                    events.emit(SbpEvent.CloseClicked)
                }
            }
            is SbpEvent.SearchChanged -> {
                getBankList(query = event.query, mode = ShowMode.FULL_BANKS)
            }
            SbpEvent.SearchCleared -> {
                getBankList(query = TextFieldValue(""), mode = ShowMode.FULL_BANKS)
            }
            SbpEvent.AnimationFinished -> {
                // Reloads in FULL_BANKS mode with the default empty query, which is the same
                // request that SearchCleared makes.
                getBankList(mode = ShowMode.FULL_BANKS)
            }
            SbpEvent.ShowBottomSheet -> {
                state.update { it.copy(isShown = true) }
            }
            SbpEvent.HideBottomSheet -> {
                state.update { it.copy(isHidden = true) }
            }

        }
    }

    /**
     * These plain setters do not trigger a reload; they only affect later BankSelected navigation.
     */
    fun setPaymentBinding(paymentBinding: PaymentBindingAdd?) {
        this.paymentBinding = paymentBinding
    }

    fun setPaymentType(paymentType: PaymentType?) {
        this.paymentType = paymentType
    }
}
