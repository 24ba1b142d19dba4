/*
 * Drives a screen that waits for a bank to confirm that a new payment method has been bound,
 * exposing screen flags through a StateFlow and one-shot actions through a SharedFlow that replays
 * its last event. init must run first: it seeds the flags and stores the binding data and payment
 * type that every later event reads. onEvent routes UI events either straight to state or events,
 * or into checkChosenPaymentMethod, which branches on the payment type. Card binding and the retry
 * events end in verifyingSuccessAddingNewPaymentMethod, which collects the use case's Boolean
 * results and turns each into the success or failure flags.
 */
package payments.presentation.bindingresponsebank

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import payments.domain.usecases.paymentmethod.CheckAddingBindingPaymentUseCase
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType

import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import navigation.FragmentNavigation

class BindingResponseBankViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val fragmentNavigation: FragmentNavigation,
    private val checkAddingBindingPaymentUseCase: CheckAddingBindingPaymentUseCase,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    // ------------------------------- Params --------------------------------
    private var paymentBindingAdd: PaymentBindingAdd? = null
    /**
     * Both stay null until init is called, and every branch that reads them treats null as missing
     * input rather than failing at once.
     */
    private var paymentType: PaymentType? = null

    // ------------------------------- States --------------------------------
    private val mutableState = MutableStateFlow(BindingResponseBankState())
    /**
     * The screen reads state only through this read-only view, so all changes go through
     * mutableState.update in this class.
     */
    val state = mutableState.asStateFlow()

    // ------------------------------- Events --------------------------------
    private val mutableEvents = MutableSharedFlow<BindingResponseBankEvent>(1)
    /**
     * With a replay of 1, a collector that subscribes after an emit still receives the most recent
     * event, such as BindingAdded emitted just before navigating back.
     */
    val events = mutableEvents.asSharedFlow()

    // ================================================================================================
    // ---------------------------------  Public methods  ----------------------------------------------
    // ================================================================================================

    fun init(
        stateInit: BindingResponseBankState,
        paymentBindingAdding: PaymentBindingAdd?,
        paymentType: PaymentType?
    ) {
        // Only these five fields are copied from stateInit into the current state instead of
        // replacing the whole object.
        mutableState.update {
            it.copy(
                waitingResponseBank = stateInit.waitingResponseBank,
                accountAddedSuccessfully = stateInit.accountAddedSuccessfully,
                applicationNotOpen = stateInit.applicationNotOpen,
                errorAddingAccount = stateInit.errorAddingAccount,
                error = stateInit.error
            )
        }
        this.paymentBindingAdd = paymentBindingAdding
        this.paymentType = paymentType
    }

    fun onEvent(event: BindingResponseBankEvent) {
        when (event) {
            BindingResponseBankEvent.CheckPaymentMethod -> {
                // The stored type is passed in, so calling this before init reaches the no-op
                // branch.
                checkChosenPaymentMethod(paymentType)
            }
            // Only applicationNotOpen is raised, and error is left as it was because copy keeps
            // fields that are not named.
            BindingResponseBankEvent.ShowError -> {
                mutableState.update {
                    it.copy(
                        waitingResponseBank = false,
                        accountAddedSuccessfully = false,
                        applicationNotOpen = true,
                        errorAddingAccount = false
                    )
                }
            }
            BindingResponseBankEvent.ShowSbpBottomSheet -> {
                fragmentNavigation.show(
                    SbpBottomSheet.newInstance(
                        typeModal = SbpModalType.BIND,
                        paymentBinding = paymentBindingAdd,
                        paymentType = paymentType
                    )
                )
            }
            // Uses the binding data kept in memory from init, so a missing value here ends in the
            // error state just as in the preferences path.
            BindingResponseBankEvent.RetryVerification -> {
                verifyingSuccessAddingNewPaymentMethod(
                    paymentType,
                    paymentBindingAdd?.bindOrderId,
                    paymentBindingAdd?.bindCheckPeriod,
                    paymentBindingAdd?.bindCheckInterval
                )
            }

            // These keys are written by the SBER_PAY branch. Missing entries are read as null,
            // so the null checks turn them into the error state.
            BindingResponseBankEvent.RetryFromPreferences -> {
                // The contains checks are needed because getInt returns its default 0 for an
                // absent key, which would pass the null checks; for example, a missing period
                // becomes null and stops verification instead of becoming 0.
                verifyingSuccessAddingNewPaymentMethod(
                    paymentType,
                    sharedPreferences.getString("pref_arg_binding_order_id", null),
                    if (sharedPreferences.contains("pref_arg_binding_period")) sharedPreferences.getInt("pref_arg_binding_period", 0) else null,
                    if (sharedPreferences.contains("pref_arg_binding_interval")) sharedPreferences.getInt("pref_arg_binding_interval", 0) else null
                )
            }
            BindingResponseBankEvent.CloseScreen -> {
                // Close and Dismiss are re-emitted unchanged, so the screen receives the same
                // event type back through events.
                viewModelScope.launch { mutableEvents.emit(BindingResponseBankEvent.CloseScreen) }
            }
            BindingResponseBankEvent.Dismiss -> {
                viewModelScope.launch { mutableEvents.emit(BindingResponseBankEvent.Dismiss) }
            }
            else -> {
                /* no-op */
            }
        }
    }

    // ================================================================================================
    // ---------------------------------  Internal methods  ----------------------------------------------
    // ================================================================================================

    /**
     * Проверка выбранного метода оплаты и отправка соответствующего события
     */
    private fun checkChosenPaymentMethod(paymentType: PaymentType?) {
        when (paymentType) {
            PaymentType.SBER_PAY -> {
                // The three values are written before navigating back so the retry path can
                // rebuild the request later; BindingAdded is emitted in the same coroutine, so it
                // comes before back().
                viewModelScope.launch {
                    sharedPreferences.putValue(
                        "pref_arg_binding_period",
                        paymentBindingAdd?.bindCheckPeriod
                    )
                    sharedPreferences.putValue(
                        "pref_arg_binding_interval",
                        paymentBindingAdd?.bindCheckInterval
                    )
                    sharedPreferences.putValue(
                        "pref_arg_binding_order_id",
                        paymentBindingAdd?.bindOrderId
                    )
                    paymentBindingAdd?.let {
                        mutableEvents.emit(BindingResponseBankEvent.BindingAdded(it))
                    }
                    fragmentNavigation.back()
                }
            }
            // Verification starts its own coroutine before OpenBankApp is emitted from another, so
            // waitingResponseBank is already true while the bank app opens.
            PaymentType.CARD -> {
                verifyingSuccessAddingNewPaymentMethod(
                    this.paymentType,
                    paymentBindingAdd?.bindOrderId,
                    paymentBindingAdd?.bindCheckPeriod,
                    paymentBindingAdd?.bindCheckInterval
                )
                viewModelScope.launch { mutableEvents.emit(BindingResponseBankEvent.OpenBankApp) }
            }
            PaymentType.SBER_PAY -> {
                viewModelScope.launch { mutableEvents.emit(BindingResponseBankEvent.OpenSberPay) }
            }
            // Unlike the card branch, this branch starts no verification and only asks the screen
            // to open the payment flow.
            PaymentType.SBP_BIND -> {
                viewModelScope.launch { mutableEvents.emit(BindingResponseBankEvent.OpenSbpPay) }
            }
            else -> {
                /* no-op */
            }
        }
    }

    /**
     * Проверяем состояние платежа
     * paymentTypeBinding - тип привязываемого счета
     * bindOrderId - ID счета
     */
    private fun verifyingSuccessAddingNewPaymentMethod(
        paymentTypeBinding: PaymentType?,
        bindOrderId: String?,
        period: Int?,
        interval: Int?
    ) {
        // The waiting flag is raised synchronously before any coroutine starts, so the screen
        // shows waiting even if the request fails right away.
        mutableState.update {
            it.copy(
                waitingResponseBank = true,
                accountAddedSuccessfully = false,
                applicationNotOpen = false,
                errorAddingAccount = false
            )
        }
        // A no-op callback, shared by the use case call and the exception handler block, so both
        // report to the same object.
        var onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                // Here it is the failure; in the update below, it is the current state. Any
                // exception thrown in the coroutine, including the null checks, ends with every
                // flag false and error set to true.
                onError.handler(it)
                mutableState.update {
                    it.copy(
                        waitingResponseBank = false,
                        accountAddedSuccessfully = false,
                        applicationNotOpen = false,
                        errorAddingAccount = false,
                        error = true
                    )
                }
            }
        ) {
            // The elvis throws run inside the coroutine, so a null argument is routed to the
            // exception handler above and never reaches the use case.
            checkAddingBindingPaymentUseCase(
                onError,
                paymentTypeBinding ?: throw Exception("paymentTypeBinding null"),
                bindOrderId ?: throw Exception("bindOrderId null"),
                period ?: throw Exception("period null"),
                interval ?: throw Exception("interval null")
            ).collect { success ->
                if (success) {
                    // The flow may emit more than once, and each value overwrites the flags; for
                    // example, false followed by true ends with accountAddedSuccessfully true and
                    // errorAddingAccount false.
                    mutableState.update {
                        it.copy(
                            waitingResponseBank = false,
                            accountAddedSuccessfully = true,
                            applicationNotOpen = false,
                            errorAddingAccount = false
                        )
                    }
                    // BindingSucceeded is emitted only for a true result; a false result changes
                    // state but emits no event.
                    mutableEvents.emit(
                        BindingResponseBankEvent.BindingSucceeded
                    )
                } else {
                    mutableState.update {
                        it.copy(
                            waitingResponseBank = false,
                            accountAddedSuccessfully = false,
                            applicationNotOpen = false,
                            errorAddingAccount = true
                        )
                    }
                }
            }
        }
    }
}
