/*
 * Shows the payment-method picker as a bottom sheet dialog that opens fully expanded and cannot be
 * dragged or hidden. The delivery flag, order flag and order id come from the creation Bundle and
 * are read lazily. They are combined with the SPay SDK readiness check and sent to the view model
 * as its initial state. The Compose content renders the view model's state and sends user actions
 * back to it. A collector turns view model effects into navigation: starting SPay, opening the SBP
 * or web card sheets, or closing. A successful SPay payment sets a flag, so that dismissing the
 * sheet then publishes a PAYMENT_CHECK_SUCCESS fragment result.
 */
package ru.renrevo.app.ui.payment.addnewtype

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.ui.binding.BottomSheetComposeHostBinding

import app.res.ResourceIds

import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType
import ru.renrevo.app.ui.payment.webpage.PaymentWebViewBottomSheet
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayMethod
import spay.sdk.api.SdkReadyCheckResult
import spay.sdk.api.model.SPaymentRequest

internal class PaymentMethodBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {
    companion object Factory {
        /**
         * The keys written here must match those read by the lazy properties below. A null orderId
         * is still stored under its key, so it reads back as null.
         */
        fun newInstance(
            isDelivery: Boolean,
            isOrder: Boolean,
            orderId: String?
        ): PaymentMethodBottomSheet {
            val fragment = PaymentMethodBottomSheet()
            val b = Bundle()
            b.putBoolean("payment_isDelivery", isDelivery)
            b.putBoolean("payment_isOrder", isOrder)
            b.putString("payment_orderId", orderId)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Set only by the SPay success callback and read in onDismiss to decide whether success is
     * reported.
     */
    private var paymentSucceeded = false

    /**
     * Null when there are no arguments or the key is absent; onViewCreated treats null as false.
     */
    private val isDelivery: Boolean? by lazy {
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("payment_isDelivery")) {
                arguments.getBoolean("payment_isDelivery")
            } else null
        } else null
    }

    private val isOrder: Boolean? by lazy {
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("payment_isOrder")) {
                arguments.getBoolean("payment_isOrder")
            } else null
        } else null
    }

    /**
     * Stays null when the arguments or the key are missing, and is passed on to the view model as
     * null.
     */
    private val orderId: String? by lazy {
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("payment_orderId")) {
                arguments.getString("payment_orderId")
            } else null
        } else null
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PaymentMethodViewModel::class.java]
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // The cast throws for any other dialog type; the dialog built in onCreateDialog is a
        // BottomSheetDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog

        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)

        // If the sheet container is not found, the dialog keeps its default behaviour.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Skipping the collapsed state and turning off dragging and hiding keeps the sheet at
            // full height, so it cannot be swiped down.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Expanding from the show listener applies the behaviour settings each time the dialog is
        // shown, once its sheet view is in place.
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface)
        }

        return dialog
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BottomSheetComposeHostBinding = BottomSheetComposeHostBinding.inflate(inflater, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        if (paymentSucceeded) {
            // The empty bundle carries no data; the result key alone signals success. It is posted
            // before the base dismissal, and nothing is sent when no payment succeeded.
            requireActivity().supportFragmentManager.setFragmentResult("PAYMENT_CHECK_SUCCESS", Bundle())
            Log.d("test1", "BindingBankHandlerBottomSheet: onDismiss PAYMENT_CHECK_SUCCESS")
        }
        super.onDismiss(dialog)
    }

    /**
     * Only a Success result is handled: it marks success and closes the sheet, which triggers
     * onDismiss and the result. Any other result leaves the sheet open.
     */
    private fun startSpayPayment(invoiceId: String, orderId: String) {
        SPaySdkApp.getInstance().pay(
            SPayMethod.WithBankInvoiceId,
            SPaymentRequest(
                requireContext(),
                "YOUR_SPAY_API_KEY",
                invoiceId,
                orderId,
                "YOUR_SPAY_MERCHANT_LOGIN",
                "com.renrevo.app"
            ) { paymentResult ->
                if (paymentResult is PaymentResult.Success) {
                    paymentSucceeded = true
                    dismiss()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The readiness check answers through a callback. InitialState, including whether SPay is
        // ready, reaches the view model only when that callback runs.
        SPaySdkApp.getInstance()
            .isReadyForSPaySdk(requireContext()) { checkResult ->
                viewModel.onAction(
                    PaymentMethodAction.InitialState(
                        isDelivery ?: false,
                        isOrder ?: false,
                        orderId,
                        checkResult is SdkReadyCheckResult.Ready
                    )
                )
            }

        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()

            // Keyed on Unit, so the collector starts once and is not restarted when the state
            // changes.
            LaunchedEffect(Unit) {
                viewModel.events.collect { event ->
                    when (event) {
                        is PaymentMethodEffect.OpenSPay -> {
                            // Uses the invoice and order ids from the effect, not the orderId
                            // argument.
                            startSpayPayment(event.bankInvoiceId, event.bindOrderId)
                        }

                        is PaymentMethodEffect.OpenSbp -> {
                            // Opens another sheet on top; this one is not dismissed here.
                            fragmentNavigation.showBottomSheet(
                                SbpBottomSheet.newInstance(
                                    typeModal = SbpModalType.BIND,
                                    paymentBinding = event.paymentBinding,
                                    paymentType = event.paymentType,
                                )
                            )
                        }

                        is PaymentMethodEffect.OpenWebCard -> {
                            fragmentNavigation.showBottomSheet(
                                PaymentWebViewBottomSheet.newInstance(
                                    paymentBinding = event.paymentBinding,
                                    type = event.paymentType,
                                )
                            )
                        }

                        // Closing here leaves paymentSucceeded unchanged, so success is reported
                        // only if SPay already succeeded.
                        PaymentMethodEffect.Dismiss -> {
                            dismiss()
                        }
                    }
                }
            }

            AppTheme {
                // Screen actions go through onAction, the same entry point the readiness callback
                // uses.
                PaymentMethodScreen(
                    state = state,
                    action = { viewModel.onAction(it) }
                )
            }
        }
    }
}
