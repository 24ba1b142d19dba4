/*
 * Shows an order payment check in a bottom sheet dialog. On view creation it starts the view
 * model's check with an order id and interval from the arguments, then renders the view model's
 * state through a Compose screen whose click dismisses the sheet. On show, the sheet is expanded
 * and made hideable, and a callback dismisses it once it is swiped hidden. Each dismissal posts an
 * empty "CHECK_WORK_NEED_UPDATE" result to the activity's fragment manager. Callers create it
 * through newInstance, which packs both values into the arguments.
 */
package ru.renrevo.app.ui.payment.checkPay

import app.ui.binding.ComposeHostBinding
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentHandlerModalScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class PaymentCheckOrderBottomSheet: BaseThemedActivity<ComposeHostBinding>() {

    /**
     * Null without arguments; getInt gives 0 when the key is absent, which onViewCreated handles
     * like null.
     */
    private val checkInterval: Int? by lazy {arguments?.getInt(CHECK_INTERVAL)}
    private val orderId: String? by lazy { arguments?.getString(ORDER_ID) }
    private val viewModel: PaymentCheckOrderViewModel by lazy { ViewModelProvider(this, viewModelFactory)[PaymentCheckOrderViewModel::class.java] }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Setup waits for the show event so setupBottomSheet runs after the dialog has built
            // its views.
            setOnShowListener(::setupBottomSheet)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The empty bundle makes this a bare signal to listeners of the key, carrying no data.
        requireActivity().supportFragmentManager.setFragmentResult(
            "CHECK_WORK_NEED_UPDATE",
            bundleOf()
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or zero interval falls back to 120
        viewModel.startPaymentCheck(
            orderId, checkInterval?.takeIf { it != 0 } ?: 120
        )

        ComposeHostBinding.bind(view).composeView.setContent {
            // Recomposes the screen whenever the view model's state emits a new value.
            val state by viewModel.state.collectAsState()

            AppTheme {
                PaymentHandlerModalScreen(
                    state = state,
                    onClick = { dismiss() }
                )
            }
        }
    }

    private class BottomSheetCallback(private val sheet: PaymentCheckOrderBottomSheet): BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the hidden state dismisses; any other state change leaves the dialog open.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                sheet.dismiss()
            }
        }
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the container is not found, setup is skipped and the sheet keeps its default
        // behavior.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
                addBottomSheetCallback(BottomSheetCallback(this@PaymentCheckOrderBottomSheet))
            }
        }
    }

    companion object {
        const val CHECK_INTERVAL = "CHECK_WORK_INTERVAL"
        const val ORDER_ID = "CHECK_WORK_ORDER_ID"

        fun newInstance(
            timeLeftSec: Int?,
            orderId: String
        ): PaymentCheckOrderBottomSheet {
            val fragment = PaymentCheckOrderBottomSheet()
            val args = Bundle()
            // A null time leaves the key out, so the sheet reads 0 and falls back to 120.
            if (timeLeftSec != null) args.putInt(CHECK_INTERVAL, timeLeftSec)
            args.putString(ORDER_ID, orderId)
            fragment.arguments = args

            return fragment
        }
    }
}
