/*
 * Shows an order refund flow as a bottom sheet that cannot be dragged and stays expanded, with a
 * Compose web view screen as its content. The factory packs the order id, number and an
 * already-created flag into arguments, which lazy fields read back and hand to the view model once
 * the view exists. The screen renders the view model's state and forwards user actions to it.
 * One-off effects from the view model close the sheet and, on success, post a fragment result to
 * the host activity.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.BottomSheetComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.res.ResourceIds
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.components.EasyRefundWebViewScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class EasyRefundBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {
    companion object Factory{
        /**
         * Keys written here must match the ones the lazy fields read. Callers can listen for
         * "REQUEST_EASY_REFUND_SUCCESS" on the activity's fragment manager to learn that a refund
         * succeeded.
         */
        fun create(orderId: String, orderNumber: String, isAlreadyCreated: Boolean): EasyRefundBottomSheet{
            val args = Bundle()
            args.putString("ARG_ORDER_ID_TO_EASY_REFUND", orderId)
            args.putString("ARG_ORDER_NUMBER_TO_EASY_REFUND", orderNumber)
            args.putBoolean("ARG_ORDER_IS_ALREADY_CREATED_REFUND", isAlreadyCreated)

            return EasyRefundBottomSheet().apply {
                arguments = args
            }
        }
    }
    private val orderId: String? by lazy {
        arguments?.getString("ARG_ORDER_ID_TO_EASY_REFUND")
    }
    private val orderNumber: String? by lazy {
        arguments?.getString("ARG_ORDER_NUMBER_TO_EASY_REFUND")
    }
    /**
     * Null only when there are no arguments at all; if arguments exist but lack the key,
     * getBoolean yields false.
     */
    private val alreadyCreated: Boolean? by lazy {
        arguments?.getBoolean("ARG_ORDER_IS_ALREADY_CREATED_REFUND")
    }
    private val viewModel: EasyRefundViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EasyRefundViewModel::class.java]
    }
    /**
     * Looks up the sheet container inside the shown dialog; if it is not found, the behavior is
     * left unchanged.
     */
    private fun configureSheet(dialogInterface: DialogInterface) {
        val bottomSheet = (dialogInterface as BottomSheetDialog)
            .findViewById<FrameLayout?>(ResourceIds.bottomSheetContainer)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Fix the sheet's behavior flags and open it fully expanded
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {

        return BottomSheetDialog(requireContext(), theme)
            .apply {
                // Deferred to the show listener so the container view can be found inside the
                // dialog.
                setOnShowListener { configureSheet(it) }
            }
    }
    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): BottomSheetComposeHostBinding {
        return BottomSheetComposeHostBinding.inflate(layoutInflater, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the view model receives the arguments again whenever the
        // view is recreated.
        viewModel.initialModel(orderId, orderNumber, alreadyCreated)
        val binding = BottomSheetComposeHostBinding.bind(view)
        binding.composeView.setContent {
            val state by viewModel.state.collectAsState()
            // Keyed on Unit, so collection starts once per composition and is not restarted when
            // state changes.
            LaunchedEffect(Unit) {
                viewModel.effects.collect { event ->
                    when(event){
                        EasyRefundEvent.Dismiss -> { this@EasyRefundBottomSheet.dismiss() }
                        EasyRefundEvent.DismissAndOpenSuccessModal -> {
                            // The sheet is dismissed first, then the success result goes to the
                            // activity's fragment manager rather than this sheet's own.
                            this@EasyRefundBottomSheet.dismiss()
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "REQUEST_EASY_REFUND_SUCCESS",
                                bundleOf()
                            )
                        }
                    }

                }
            }
            RenreVoTheme {
                EasyRefundWebViewScreen(
                    state = state,
                    onAction = viewModel::onAction
                )
            }
        }
    }
}
