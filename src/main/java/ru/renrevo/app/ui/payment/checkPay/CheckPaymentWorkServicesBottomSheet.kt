/*
 * Shows a bottom sheet that checks the payment of the order in its arguments and posts a refresh
 * signal to the activity when it closes. newInstance packs the interval and order id, which the
 * lazy fields read back. onCreateDialog expands the sheet once it is shown, and onViewCreated
 * starts the check and hosts the Compose content. Every close path (a click, a drag to hidden, or
 * the dialog closing) ends in onDismiss.
 */
package ru.renrevo.app.ui.payment.checkPay

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.ui.binding.ComposeHostBinding as RecipientFriendBinding

import ru.renrevo.app.ui.payment.checkPay.components.CheckPaymentWorkServices
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class CheckPaymentWorkServicesBottomSheet : BaseThemedActivity<RecipientFriendBinding>() {

    /**
     * Bundle.getInt gives 0 for an absent key, so this is null only when there are no arguments at
     * all.
     */
    private val intervalLazy = lazy { arguments?.getInt("CHECK_WORK_INTERVAL") }
    private val interval: Int? by intervalLazy

    private val orderIdLazy = lazy { arguments?.getString("CHECK_WORK_ORDER_ID") }
    private val orderId: String? by orderIdLazy

    /**
     * The factory comes from the base class, and the view model is scoped to this sheet as owner.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this, viewModelFactory).get(CheckPaymentWorkServicesViewModel::class.java) }
    private val viewModel: CheckPaymentWorkServicesViewModel by viewModelLazy

    companion object {

        fun newInstance(interval: Int?, orderId: String): CheckPaymentWorkServicesBottomSheet {
            val fragment = CheckPaymentWorkServicesBottomSheet()
            val bundle = Bundle()
            // A null interval leaves the key out, so it is read back as 0, not null.
            if (interval != null) {
                bundle.putInt("CHECK_WORK_INTERVAL", interval)
            }
            bundle.putString("CHECK_WORK_ORDER_ID", orderId)
            fragment.arguments = bundle
            return fragment
        }

        private fun expandSheet(sheet: CheckPaymentWorkServicesBottomSheet, di: DialogInterface) {
            val d = di as BottomSheetDialog
            // If Material's sheet container is not found, the sheet keeps its default behaviour.
            val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsing skipped, a downward drag goes straight to STATE_HIDDEN, which
                // the callback below handles.
                behavior.skipCollapsed = true
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Reaching STATE_HIDDEN by dragging calls dismiss on the sheet, the same call
                        // that onBackClick uses.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            sheet.dismiss()
                        }
                    }
                })
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container is looked up only after the dialog is shown.
        dialog.setOnShowListener { di ->
            expandSheet(this, di)
        }
        return dialog
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RecipientFriendBinding =
        RecipientFriendBinding.inflate(inflater, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        // Tells the caller to refresh once the check sheet is closed
        requireActivity().supportFragmentManager.setFragmentResult("CHECK_WORK_NEED_UPDATE", bundleOf())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or zero interval falls back to 120
        if (viewModel.state.value == CheckPaymentWorkState()) {
            // For example, an interval of 0 becomes 120, and 30 stays 30.
            viewModel.startCheckPayment(orderId, if (interval != null && interval != 0) interval!! else 120)
        }

        RecipientFriendBinding.bind(view).composeView.setContent {
            AppTheme {
                CheckPaymentWorkServices(
                    viewModel = viewModel,
                    onClick = ::dismiss
                )
            }
        }
    }
}
