/*
 * Shows a bottom sheet the user cannot swipe away, which drives linking a payment method through a
 * bank app and reports success back to the host activity. Arguments packed by newInstance are read
 * lazily, and the composable content builds a BindingResponseBankViewModel through
 * ViewModelFactory, seeding it with state saved across recreation. A lifecycle observer sends a
 * check or retry event on each start, choosing by restoreAction, and copies view model state into
 * saveable state on each stop. Events emitted by the view model open bank links, change
 * restoreAction or close the sheet, and a BindingSucceeded event makes onDismiss publish a
 * fragment result.
 */
package payments.presentation.bindingresponsebank

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import payments.presentation.bindingresponsebank.components.BindingResponseBankRender
import ru.renrevo.common.R
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

class BindingResponseBankBottomSheet : BaseComposeBottomSheet() {
    /**
     * Null when no arguments are set; every reader compares with == true, so null acts as false.
     */
    private val checkFromDeepLink: Boolean? by lazy { arguments?.getBoolean(CHECK_FROM_DEEPLINK, false) }
    private val paymentBindingAdding: PaymentBindingAdd? by lazy { arguments?.getSerializable(BINDING_KEY) as? PaymentBindingAdd }
    private val schema: String by lazy { arguments?.getString(SCHEME_BANK) ?: "" }
    private val paymentType: PaymentType? by lazy { arguments?.getSerializable(PAYMENT_TYPE) as? PaymentType }
    /**
     * Set only by a BindingSucceeded event and read in onDismiss to decide whether to publish the
     * result.
     */
    private val paymentCheckSucceeded = mutableStateOf(false)

    companion object {
        private const val BINDING_KEY = "payment_binding"
        private const val SCHEME_BANK = "scheme_bank"
        private const val PAYMENT_TYPE = "payment_type"
        private const val CHECK_FROM_DEEPLINK = "check_from_deeplink"
        // The result bundle is empty, so the key alone carries the success signal.
        private const val RESULT_KEY = "PAYMENT_CHECK_SUCCESS"
        fun newInstance(
            checkFromDeeplink: Boolean = false,
            schemeBank: String? = null,
            paymentBinding: PaymentBindingAdd? = null,
            paymentType: PaymentType?,
        ): BindingResponseBankBottomSheet =
            BindingResponseBankBottomSheet().apply {
                // Null arguments are left out of the bundle, so the lazy readers above get null
                // back; only the deep link flag is always stored.
                arguments = Bundle().apply {
                    paymentBinding?.let { putSerializable(BINDING_KEY, it) }
                    schemeBank?.let { putString(SCHEME_BANK, it) }
                    paymentType?.let { putSerializable(PAYMENT_TYPE, it) }
                    putBoolean(CHECK_FROM_DEEPLINK, checkFromDeeplink)
                }
            }
    }

    /**
     * Called from the show listener; the cast holds because onCreateDialog builds a
     * BottomSheetDialog, and if the sheet view is not found nothing is changed.
     */
    private fun DialogInterface.configureBottomSheet() = (this as BottomSheetDialog)
        .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        ?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                isFitToContents = true
                // Not hideable and not draggable together keep the sheet from being swiped away,
                // so it closes only through dismiss calls.
                isHideable = false
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    @Composable
    override fun SetContent() {
        // Survives recreation so a return from the bank app is told apart from a first start.
        // FIRST_START moves on only through a deep link start or an event; until then each
        // ON_START sends CheckPaymentMethod again.
        val restoreAction = rememberSaveable { mutableStateOf(ActionsState.FIRST_START) }
        // Holds the view model state captured at the last ON_STOP, so a recreated sheet starts the
        // view model from it.
        val stateSavable = rememberSaveable(saver = BindingResponseBankState.saver) {
            mutableStateOf(BindingResponseBankState())
        }
        val viewModel: BindingResponseBankViewModel = viewModel(factory = ViewModelFactory())
        // Runs on every recomposition with the saved state; what repeated calls do depends on the
        // view model.
        viewModel.init(
            stateInit = stateSavable.value,
            paymentBindingAdding = paymentBindingAdding,
            paymentType = paymentType
        )

        val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
        // Keyed on the lifecycle owner so a new owner gets a fresh observer and the old one is
        // removed through LifecycleDisposable. Adding an observer to an already started lifecycle
        // replays ON_START, so the first check also runs on first show.
        DisposableEffect(lifecycleOwner.value) {
            val lifecycle = lifecycleOwner.value.lifecycle
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        when (restoreAction.value) {
                            ActionsState.FIRST_START -> {
                                if (checkFromDeepLink == true) {
                                    viewModel.onEvent(BindingResponseBankEvent.RetryFromPreferences)
                                    restoreAction.value = ActionsState.DONT_LEAVE
                                } else {
                                    viewModel.onEvent(BindingResponseBankEvent.CheckPaymentMethod)
                                }
                            }
                            // Reached after OpenSbpPay launched the bank app; the next start asks
                            // for verification once and then settles in DONT_LEAVE.
                            ActionsState.BANK_APP_WAS_OPENED -> {
                                viewModel.onEvent(BindingResponseBankEvent.RetryVerification)
                                restoreAction.value = ActionsState.DONT_LEAVE
                            }
                            ActionsState.DONT_LEAVE -> {

                                val fromDeepLink = checkFromDeepLink
                                // The deep link flag makes these two checks exclusive: a deep link
                                // start reloads from preferences, any other start retries
                                // verification, and both run only while waitingResponseBank is
                                // true in the state saved at the last stop.
                                if (fromDeepLink == true && stateSavable.value.waitingResponseBank) {
                                    viewModel.onEvent(BindingResponseBankEvent.RetryFromPreferences)
                                }

                                if (stateSavable.value.waitingResponseBank && fromDeepLink != true) {
                                    viewModel.onEvent(BindingResponseBankEvent.RetryVerification)
                                }
                            }
                        }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        // Captured at stop so a return from the bank app, or a recreation, sees
                        // the state current when the sheet left view.
                        stateSavable.value = viewModel.state.value
                    }
                    else -> {}
                }
            }
            lifecycle.addObserver(observer)
            LifecycleDisposable(lifecycle, observer)
        }

        // The key never changes, so a single collector lives as long as this composition.
        LaunchedEffect(true) {
            viewModel.events.collect { event ->
                when (event) {
                    is BindingResponseBankEvent.OpenSbpPay -> {
                        try {
                            // Prepends schema to successUrl minus its first five characters; a
                            // shorter URL throws and lands in the catch below. Example: successUrl
                            // "abcdefgh" gives schema + "fgh".
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema + paymentBindingAdding?.successUrl?.substring(5)))
                            context?.startActivity(intent)
                            restoreAction.value = ActionsState.BANK_APP_WAS_OPENED
                        } catch (ex: Exception) {
                            // A failed parse or launch moves to DONT_LEAVE so the next start does
                            // not take the BANK_APP_WAS_OPENED path.
                            viewModel.onEvent(BindingResponseBankEvent.ShowError)
                            restoreAction.value = ActionsState.DONT_LEAVE
                        }
                    }
                    is BindingResponseBankEvent.OpenSberPay -> {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema + paymentBindingAdding?.successUrl?.substring(5)))
                            // Unlike the SBP path, the sheet closes right after launch, so no
                            // verification on return happens here.
                            context?.startActivity(intent)
                            // убираем экран
                            dismiss()
                        } catch (ex: Exception) {
                            viewModel.onEvent(BindingResponseBankEvent.ShowError)
                        }
                    }
                    is BindingResponseBankEvent.BindingAdded -> {
                        try {
                            // Opens the success URL as given, with no schema prefix; a failure
                            // only shows a snackbar and leaves the sheet open.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.bindingAdd.successUrl))
                            startActivity(intent)
                            dismiss()
                        } catch (ex: Exception) {
                            showSnackbar(msg = getString(R.string.snackbar_msg_error_unknown))
                        }
                    }
                    BindingResponseBankEvent.OpenBankApp -> {
                        restoreAction.value = ActionsState.DONT_LEAVE
                    }
                    BindingResponseBankEvent.CloseScreen,
                    BindingResponseBankEvent.Dismiss -> dismiss()
                    // Only marks success; the result is sent later by onDismiss when the sheet
                    // closes.
                    BindingResponseBankEvent.BindingSucceeded -> {
                        paymentCheckSucceeded.value = true
                    }
                    else -> {}
                }
            }
        }

        BindingResponseBankRender(viewModel = viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // The sheet view is looked up on show, when the dialog's layout exists.
            setOnShowListener { it.configureBottomSheet() }
        }

    override fun onDismiss(dialog: DialogInterface) {
        // Если оплата успешно прошла, то отправляем результат
        if (paymentCheckSucceeded.value) {
            // Sent through the activity's fragment manager before super.onDismiss runs, carrying
            // an empty bundle under RESULT_KEY.
            requireActivity().supportFragmentManager.setFragmentResult(
                RESULT_KEY,
                bundleOf()
            )
        }
        super.onDismiss(dialog)
    }
}
