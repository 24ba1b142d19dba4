/*
 * Shows, in a bottom sheet dialog, a Compose screen about merging a past order into the current
 * basket. The order comes in as a serializable argument and is handed to the view model once the
 * view is created. The view model's one-off effects decide the outcome. On success a fragment
 * result is posted to the activity and the sheet closes. A basket setup request copies the order's
 * delivery details into the activity-scoped SelectMethodViewModel and pushes the basket setup
 * sheet. A dismiss effect just closes the sheet.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket

import app.ui.binding.ComposeHostBinding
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
import com.yandex.mapkit.geometry.Point
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithBasketEffect
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithCurrentBasketScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.ordershort.OrderShort

class MergeOrderWithCurrentBasketBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    /**
     * Null when there are no arguments or the stored value is not an OrderShort; every use below
     * handles that null.
     */
    private val order by lazy { arguments?.getSerializable("EXTRA_ORDER") as? OrderShort }

    /**
     * Scoped to this sheet and built lazily, so it is first created in onViewCreated.
     */
    private val viewModel: MergeOrderWithCurrentBasketViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[MergeOrderWithCurrentBasketViewModel::class.java]
    }

    // Prefills the delivery selection from the order and opens the basket setup sheet.
    private fun setupBasket() {
        // Scoped to the activity rather than this sheet, so the values written here outlive this
        // sheet and are shared with any screen that gets this view model from the same activity.
        requireActivity().let {
            ViewModelProvider(it, viewModelFactory)[SelectMethodViewModel::class.java]
        }.apply {
            // Missing address parts fall back to defaults. For example, an order without
            // destinationUserAddress gives addrId 0, Point(0.0, 0.0), an empty address and shop id
            // 0.
            selectedParameters.value.selectedParametersDelivery =
                SelectedParameters.SelectedParametersDelivery(
                    addrId = order?.destinationUserAddress?.addrId ?: 0,
                    coord = Point(order?.destinationUserAddress?.lat ?: 0.0, order?.destinationUserAddress?.lon ?: 0.0),
                    addressDisplay = order?.destinationUserAddress?.fullAddress ?: "",
                    selectedDate = order?.orderDate,
                    selectedShopId = order?.destinationUserAddress?.deliveryShopNum ?: 0,
                    addressShop = order?.ttFullAddress
                )
            // Runs after the delivery object is assigned, because it writes onto that object. It
            // formats the date against the current serverTime value and is skipped when orderDate
            // is null.
            order?.orderDate?.also { date ->
                selectedParameters.value.selectedParametersDelivery?.displayDate =
                    date.formatRelativeDate(true, serverTime.value)
            }
            // Links the selection to the order's id, or clears it to null when there is no order.
            selectedParameters.value.masterId = order?.id
            // Replaces the pickup shop list with the order's shop alone; the list is left
            // unchanged when the order has no shop.
            order?.shop?.also { shop ->
                pickupShops.value = ShopsState(listOf(shop))
            }

            // The view model is fully filled before the setup sheet is pushed below.
            setBasketSetupState(
                BasketSetupBottomSheetStates.ShowBasketSetup(true, MethodPageContainer())
            )
        }
        fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet view can only be found once the dialog is shown, so expansion waits for
        // this listener.
        dialog.setOnShowListener { it ->
            expandBottomSheet(it)
        }
        return dialog
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With collapse skipped, dragging the sheet down hides it instead of stopping at a
                // collapsed height.
                behavior.skipCollapsed = true
            }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): ComposeHostBinding = ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before composition starts, so any action from the screen already sees the order.
        viewModel.currentOrder = order
        ComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()
            // Collects effects once, for as long as this composition lives; the collection is
            // cancelled when it leaves.
            LaunchedEffect(Unit) {
                viewModel.events.collect { effect ->
                    when (effect) {
                        MergeOrderWithBasketEffect.SendRequestSuccess -> {
                            // The bundle is empty, so listeners only learn that the merge request
                            // succeeded.
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "SET_NEW_ORDER_MERGE_ORDER_CURRENT_BASKET",
                                bundleOf()
                            )
                            dismiss()
                        }
                        MergeOrderWithBasketEffect.ShowBasketSetupModal -> setupBasket()
                        MergeOrderWithBasketEffect.DismissModal -> dismiss()
                    }
                }
            }
            RenreVoTheme {
                MergeOrderWithCurrentBasketScreen(
                    state = state,
                    action = viewModel::onAction
                )
            }
        }
    }

    companion object {
        /**
         * Stores the order under the same key that the order property reads back.
         */
        fun newInstance(order: OrderShort) = MergeOrderWithCurrentBasketBottomSheet().apply {
            arguments = bundleOf(
                "EXTRA_ORDER" to order
            )
        }
    }
}
