/*
 * Shows the payment-method picker as a bottom-sheet dialog whose Compose content is drawn by
 * PaymentMethodScreen. Callers create it through newInstance, which stores the delivery and order
 * flags and the optional binding and order ids as fragment arguments. Lazy properties read these
 * arguments back. On composition the sheet gets a view model, asks it to load the payment list and
 * collects its events to close itself. When the event is a return to the list, it first posts an
 * empty fragment result. The dialog opens fully expanded and cannot be dragged or swiped away.
 */
package payments.presentation.paymentmethodbottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import payments.presentation.paymentmethodbottomsheet.components.PaymentMethodScreen
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet

class PaymentMethodBottomSheet : BaseComposeBottomSheet() {

    /**
     * getBoolean returns false for a missing key, so this is null only when the fragment has no
     * arguments at all.
     */
    private val isDelivery: Boolean? by lazy { arguments?.getBoolean(ARG_IS_DELIVERY) }
    private val isOrder: Boolean? by lazy { arguments?.getBoolean(ARG_IS_ORDER) }
    private val bindingId: String? by lazy { arguments?.getString(ARG_BINDING_ID) }
    private val orderId: String? by lazy { arguments?.getString(ARG_ORDER_ID) }

    @Composable
    override fun SetContent() {
        val vm = viewModel<PaymentMethodViewModel>(factory = PaymentMethodViewModelFactory())
        // This call sits directly in the composable body, so it runs again whenever SetContent
        // recomposes.
        vm.loadPaymentList(isDelivery = isDelivery, isOrder = isOrder)

        // The constant key starts the collector once and cancels it when the content leaves
        // composition.
        LaunchedEffect(true) {
            vm.events.collect { event ->
                when (event) {
                    is PaymentEvent.ReturnToPaymentList -> {
                        // The empty result is posted on the activity's fragment manager, so the
                        // listener for REQUEST_KEY_RESULT must be registered there. It is sent
                        // before dismiss() runs.
                        requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY_RESULT, bundleOf())
                        dismiss()
                    }

                    // Any other event type reaches the empty branch and is ignored by this
                    // collector.
                    PaymentEvent.CloseClick,
                    -> dismiss()

                    else -> {}
                }
            }
        }

        PaymentMethodScreen(viewModel = vm, bindingId = bindingId, orderId = orderId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet container is looked up when the dialog is shown, after its views exist.
            setOnShowListener { di ->
                setupSheetBehavior(di)
            }
        }
    }

    /**
     * If the Material bottom-sheet container is not found, the behavior is left unchanged.
     */
    private fun setupSheetBehavior(di: DialogInterface) {
        (di as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).run {
                    // Skipping the collapsed state and starting expanded opens the sheet at full
                    // height; with dragging and hiding off, only dismiss() closes it.
                    skipCollapsed = true
                    isDraggable = false
                    isHideable = false
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }

    companion object {
        /**
         * The result bundle is always empty, so the listener only learns that the event happened.
         */
        const val REQUEST_KEY_RESULT = "PAYMENT_BIND_SUCCESS"

        private const val ARG_IS_DELIVERY = "payment_isDelivery"
        private const val ARG_IS_ORDER = "payment_isOrder"
        private const val ARG_BINDING_ID = "payment_bindingId"
        private const val ARG_ORDER_ID = "payment_orderId"

        /**
         * Null ids are stored as null strings and read back as null by the lazy properties.
         */
        fun newInstance(isDelivery: Boolean, isOrder: Boolean, bindingId: String?, orderId: String?) = PaymentMethodBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_DELIVERY, isDelivery)
                putBoolean(ARG_IS_ORDER, isOrder)
                putString(ARG_BINDING_ID, bindingId)
                putString(ARG_ORDER_ID, orderId)
            }
        }
    }
}
