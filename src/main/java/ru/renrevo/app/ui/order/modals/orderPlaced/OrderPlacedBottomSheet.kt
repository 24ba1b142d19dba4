/*
 * Shows a bottom sheet after an order is placed, hosting a Compose modal whose state and actions
 * go through OrderPlacedViewModel. The master id, order id and order number are stored as
 * arguments by newInstance, read lazily, and sent to the view model once the view exists. The
 * Compose content then collects one-off effects from the view model to navigate, show a snackbar
 * or switch tabs, and every effect ends by dismissing the sheet. When the dialog is shown, the
 * sheet is forced into a fully expanded state that cannot be hidden.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedAction
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedEffect
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedModal
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.snackBar
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.ui.core.RenreVoTheme

class OrderPlacedBottomSheet :
    BaseThemedActivity<ComposeHostBinding>() {

    companion object {
        /**
         * These keys are shared by newInstance, which writes the bundle, and the lazy properties,
         * which read it, so a key must stay identical in both places.
         */
        private const val ORDER_PLACED_PARAM_MASTER_ID = "ORDER_PLACED_PARAM_MASTER_ID"
        private const val ORDER_PLACED_PARAM_ORDER_ID = "ORDER_PLACED_PARAM_ORDER_ID"
        private const val ORDER_PLACED_PARAM_ORDER_NUMBER = "ORDER_PLACED_PARAM_ORDER_NUMBER"

        /**
         * orderNumber may be null; bundleOf stores the null and getString later returns it, so the
         * view model receives null for it.
         */
        fun newInstance(
            masterId: String,
            orderId: String,
            orderNumber: String?
        ): OrderPlacedBottomSheet {
            return OrderPlacedBottomSheet().apply {
                arguments = bundleOf(
                    ORDER_PLACED_PARAM_MASTER_ID to masterId,
                    ORDER_PLACED_PARAM_ORDER_ID to orderId,
                    ORDER_PLACED_PARAM_ORDER_NUMBER to orderNumber
                )
            }
        }
    }

    /**
     * Each property is read on first access, after arguments are set, and is null when the
     * arguments or the key are missing; the nulls are passed to the view model unchanged.
     */
    private val masterId by lazy { arguments?.getString(ORDER_PLACED_PARAM_MASTER_ID) }
    private val orderId by lazy { arguments?.getString(ORDER_PLACED_PARAM_ORDER_ID) }
    private val orderNumber by lazy { arguments?.getString(ORDER_PLACED_PARAM_ORDER_NUMBER) }

    /**
     * Built with the factory provided by the base class and scoped to this sheet, so it is created
     * on first use in onViewCreated.
     */
    private val viewModel: OrderPlacedViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OrderPlacedViewModel::class.java)
    }

    // Opens the sheet fully expanded and keeps it from being swiped away.
    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        val sheet = dialogInterface as BottomSheetDialog
        val bottomSheetInternal = sheet.findViewById<FrameLayout?>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        // If the material container is not found, the sheet keeps its default behavior.
        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).apply {
                skipCollapsed = true
                // With fit-to-contents off, the expanded state uses the full available height
                // instead of the content height.
                isFitToContents = false
                isHideable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The listener runs on each show, when the dialog's views exist, so the behavior is
        // applied every time the sheet appears.
        bottomSheetDialog.setOnShowListener(
            ::configureBottomSheet
        )
        return bottomSheetDialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent on every view creation, so a recreated view passes the arguments to the view model
        // again.
        viewModel.onAction(
            OrderPlacedAction.InitialParams(
                orderId = orderId,
                orderNumber = orderNumber,
                masterId = masterId
            )
        )
        ComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()

            // Keyed on Unit, the collector starts once per composition and is cancelled when the
            // composition is disposed.
            LaunchedEffect(Unit) {
                viewModel.actionFlow.collect {
                    when (it) {
                        is OrderPlacedEffect.OpenOrderDetailsFragment -> {
                            fragmentNavigation.pushFragment(
                                OrderDetailsFragment.newInstance(it.orderId)
                            )
                            dismiss()
                        }
                        is OrderPlacedEffect.OnSuccessRequest -> {
                            // A snackbar is shown only when text is present, and on the host
                            // activity so it stays visible after the sheet closes.
                            it.snackBarText?.let { msg ->
                                requireActivity().snackBar(msg = msg, action = "OK")
                            }
                            dismiss()
                        }
                        OrderPlacedEffect.Dismiss -> dismiss()
                        OrderPlacedEffect.SwitchTabMenuCatalog -> {
                            fragmentNavigation.switchTab(MenuItem.CATALOG, true)
                            dismiss()
                        }
                    }
                }
            }

            RenreVoTheme {
                // The modal re-renders on each new state, and user actions from it go back to the
                // view model.
                OrderPlacedModal(
                    state,
                    action = {
                        viewModel.onAction(it)
                    }
                )
            }
        }
    }
}
