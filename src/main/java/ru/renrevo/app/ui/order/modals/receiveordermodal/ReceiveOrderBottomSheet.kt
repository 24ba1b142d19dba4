/*
 * Shows a full-screen bottom sheet for receiving an order, built from an order id, number, pin and
 * alcohol-only flag passed as fragment arguments. When the view is created, those values go to
 * ReceiveOrderViewModel. Its uiState drives the Compose ReceiveOrderScreen, and its effects are
 * collected here. A success effect posts an empty fragment result on the activity's fragment
 * manager and dismisses the sheet. Analytic effects record which control was used and send the
 * matching event to both the injected tracker and AppMetrica, and onDismiss reports a close only
 * when no control was recorded.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetComposeHostBinding
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.res.ResourceIds
import ru.renrevo.app.ui.order.modals.receiveordermodal.component.ReceiveOrderScreen
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.core.platform.BaseBottomSheetFragment
import ru.renrevo.common.ui.core.AppTheme

class ReceiveOrderBottomSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * Values are stored under fixed keys that the lazy properties below read back, so a
         * recreated fragment gets them again from its restored arguments.
         */
        fun newInstance(
            orderId: String,
            number: String,
            pin: String,
            onlyALco: Boolean
        ): ReceiveOrderBottomSheet {
            val fragment = ReceiveOrderBottomSheet()
            fragment.arguments = bundleOf(
                "ORDER_ID" to orderId,
                "ORDER_NUMBER" to number,
                "ORDER_PIN" to pin,
                "ORDER_ONLY_ALCO" to onlyALco
            )
            return fragment
        }
        /**
         * Called from the show listener, once the dialog's sheet view exists; if that view is not
         * found, the default behavior is left unchanged.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)
            bottomSheet?.let {
                //фиксируем отрисовку сразу полноэкранной
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down from the expanded state goes straight to
                // hidden instead of stopping at the peek height.
                behavior.skipCollapsed = true
            }
        }
    }

    @Inject lateinit var analytic: AnalyticsTracker

    /**
     * Stays null until an analytic effect records a control; onDismiss uses it to decide whether
     * to report a generic close.
     */
    private var selectedButton: AnalyticReceiveOrderModalButtons? = null

    /**
     * Missing arguments fall back to an empty string here and in the two properties below, and to
     * false for the flag.
     */
    private val orderId: String by lazy {
        arguments?.getString("ORDER_ID") ?: ""
    }

    private val number: String by lazy {
        arguments?.getString("ORDER_NUMBER") ?: ""
    }

    private val pin: String by lazy {
        arguments?.getString("ORDER_PIN") ?: ""
    }
    private val isOnlyAlco: Boolean by lazy {
        arguments?.getBoolean("ORDER_ONLY_ALCO") ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The listener is attached before the dialog is shown, so the sheet opens expanded the
        // first time it appears.
        dialog.setOnShowListener { di -> expandBottomSheet(di) }

        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): BottomSheetComposeHostBinding {
        return BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the base dismissal on every dismissal path, such as a swipe or an outside
        // tap, but sends an event only when no button was recorded.
        trackDismiss(selectedButton)
        super.onDismiss(dialog)
    }

    /**
     * Resolved on first access; the provider returns the same instance for this fragment across
     * configuration changes.
     */
    private val viewModel: ReceiveOrderViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ReceiveOrderViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is given the order input each time the view is created.
        viewModel.updateOrderInput(
            orderId,
            number,
            pin,
            isOnlyAlco
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts after each
            // stop, so effects are not handled while the sheet is in the background.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        is ReceiveOrderEffect.Success -> {
                            // Listeners registered under this key on the activity's fragment
                            // manager learn that the order was received; the bundle carries no
                            // data.
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "REQUEST_RECEIVE_ORDER_MODAL",
                                bundleOf()
                            )
                            dismiss()
                        }
                        is ReceiveOrderEffect.SendAnalyticModalReceive -> {
                            // Recording the receive button also stops the later dismissal from
                            // sending its own close event.
                            selectedButton = AnalyticReceiveOrderModalButtons.RECEIVE_BUTTON
                            trackButtonClick(selectedButton!!)
                        }
                        is ReceiveOrderEffect.SendAnalyticCloseModalReceive -> {
                            // effect.from tells whether the cancel button or the close icon was
                            // used; because it is set before dismiss, trackDismiss sends nothing
                            // extra.
                            selectedButton = effect.from
                            trackButtonClick(selectedButton!!)
                            dismiss()
                        }
                    }
                }
            }
        }
        // collectAsState recomposes the screen on every uiState change, and actions from the
        // screen are passed back to the view model.
        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.uiState.collectAsState()
            AppTheme {
                ReceiveOrderScreen(
                    state,
                    { action -> viewModel.onAction(action) }
                )
            }
        }
    }

    private fun trackButtonClick(from: AnalyticReceiveOrderModalButtons) {
        // For example, CANCEL_BUTTON maps to GetOrderSelfPickUpLater; the when is exhaustive, so
        // any new enum value must be given an event here.
        val analytic = when (from) {
            AnalyticReceiveOrderModalButtons.RECEIVE_BUTTON -> AnalyticEvent.GetOrderSelfPickUpConfirm
            AnalyticReceiveOrderModalButtons.CANCEL_BUTTON -> AnalyticEvent.GetOrderSelfPickUpLater
            AnalyticReceiveOrderModalButtons.CLOSE_ICON -> AnalyticEvent.GetOrderSelfPickUpClose
        }
        // The same event name is sent twice: to the injected tracker with orderId under the
        // OrderNumber parameter, and to AppMetrica with params built from orderId.
        this.analytic.trackEvent(
            analytic.toString(),
            Bundle().apply {
                putString(AnalyticParameters.OrderNumber.displayName, orderId)
            }
        )
        AppMetrica.reportEvent(
            analytic.toString(),
            analytic.buildParams(listOf(orderId))
        )
    }

    private fun trackDismiss(from: AnalyticReceiveOrderModalButtons?) {
        // A null control means the sheet closed without a recorded click, for example by swiping
        // down, and this is reported as a close event.
        if (from == null) {
            val reason = AnalyticEvent.GetOrderSelfPickUpClose
            analytic.trackEvent(
                reason.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.OrderNumber.displayName, orderId)
                }
            )
            AppMetrica.reportEvent(
                reason.toString(),
                reason.buildParams(buildList {
                    add(orderId)
                })
            )
        }
    }
}
