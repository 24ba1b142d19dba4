/*
 * Shows a list of short orders as a Compose screen inside a bottom sheet and lets the user pick
 * one to continue ordering. The point type, an optional product and the order list travel in the
 * arguments bundle, are read lazily, and are handed to MasterOrdersListViewModel when the view is
 * created. The screen renders the view model's uiState and sends user actions back through
 * onAction. One-off effects from effectFlow either open basket setup for the chosen order, dismiss
 * the sheet, or show the alcohol warning sheet. Opening basket setup first writes the order's
 * address, date, shop and id into an activity-scoped SelectMethodViewModel.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist

import app.res.ResourceIds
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
import app.ui.binding.ComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.mapkit.geometry.Point
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrdersListScreen
import ru.renrevo.app.ui.order.modals.masterorderslist.components.OrdersEffect
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.ordershort.OrderShort

class MasterOrdersListBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    /**
     * as? yields null when the key is missing or holds another type, so the view model must accept
     * a null product.
     */
    private val product: IPurchasable? by lazy {
        arguments?.getSerializable(EXTRA_PRODUCT) as? IPurchasable
    }

    /**
     * Because of type erasure, the cast checks only that the value is a List, not that its
     * elements are OrderShort.
     */
    private val orderShortList: List<OrderShort>? by lazy {
        arguments?.getSerializable(EXTRA_LIST) as? List<OrderShort>
    }

    private val pointType: PointTypeBasket? by lazy {
        arguments?.getSerializable(EXTRA_POINT_TYPE) as? PointTypeBasket
    }

    /**
     * Scoped to this owner, so it is not shared with SelectMethodViewModel, which is fetched per
     * activity in showBasketSetup.
     */
    private val viewModel: MasterOrdersListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MasterOrdersListViewModel::class.java)
    }

    companion object {
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_LIST = "EXTRA_LIST"
        private const val EXTRA_POINT_TYPE = "EXTRA_POINT_TYPE"
        /**
         * Assigned to the sheet behavior's state every time the dialog is shown.
         */
        private const val STATE_FLAGS = 3

        /**
         * The product may be null; the arguments reach the view model through setOrders in
         * onViewCreated.
         */
        fun newInstance(
            pointTypeBasket: PointTypeBasket,
            product: IPurchasable?,
            listOrders: List<OrderShort>
        ): MasterOrdersListBottomSheet = MasterOrdersListBottomSheet().apply {
            arguments = bundleOf(
                EXTRA_POINT_TYPE to pointTypeBasket,
                EXTRA_PRODUCT to product,
                EXTRA_LIST to listOrders
            )
        }
    }

    /**
     * SelectMethodViewModel is taken from the activity scope, so its values outlive this sheet and
     * stay with the screens of that activity.
     */
    private fun showBasketSetup(currentOrder: OrderShort) {
        val selectMethodViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(SelectMethodViewModel::class.java)
        // Missing address fields fall back to defaults. For example, an order without a
        // destination address gives addrId 0, Point(0.0, 0.0) and an empty address string. The
        // current parameters object is changed in place, and no new value is emitted.
        selectMethodViewModel.selectedParameters.value.selectedParametersDelivery = SelectedParameters.SelectedParametersDelivery(
            addrId = currentOrder.destinationUserAddress?.addrId ?: 0,
            coord = Point(currentOrder.destinationUserAddress?.lat ?: 0.0, currentOrder.destinationUserAddress?.lon ?: 0.0),
            addressDisplay = currentOrder.destinationUserAddress?.fullAddress ?: "",
            selectedDate = currentOrder.orderDate,
            displayDate = currentOrder.orderDate?.formatRelativeDate(true, selectMethodViewModel.serverTime.value),
            selectedShopId = currentOrder.destinationUserAddress?.deliveryShopNum ?: 0,
            addressShop = currentOrder.ttFullAddress
        )

        selectMethodViewModel.selectedParameters.value.masterId = currentOrder.id

        // The pickup list is replaced only when the order has a shop; it becomes one copy marked
        // as default.
        currentOrder.shop?.let {
            selectMethodViewModel.pickupShops.value = ShopsState(listOf(it.copy(isDefault = true)))
        }

        // The setup state is set before the push, so the pushed sheet can read it.
        selectMethodViewModel.setBasketSetupState(
            BasketSetupBottomSheetStates.ShowBasketSetup(
                isDelivery = true,
                methodPageContainer = MethodPageContainer(
                    isEditPickUp = false,
                    isEditDelivery = true
                ),
                isExpandedBottomSheet = true,
                orderSetupMode = true,
                showAlcoWarning = product?.alcohol == true && currentOrder.isDelivery == true
            )
        )
        fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs on every show. If the sheet frame is not found, the behavior is left unchanged.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(ResourceIds.bottomSheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = STATE_FLAGS
                // With skipCollapsed, hiding the sheet skips the collapsed state.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ComposeHostBinding = ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The orders are passed on each view creation, before the composition starts collecting
        // uiState.
        viewModel.setOrders(orderShortList, product, pointType)
        ComposeHostBinding.bind(view).composeView.setContent {
            val uiState by viewModel.uiState.collectAsState()
            // The Unit key starts this collector once per composition, and it is cancelled when
            // the composition leaves.
            LaunchedEffect(Unit) {
                viewModel.effectFlow.collect {
                    when (it) {
                        is OrdersEffect.ShowOrderEffect -> showBasketSetup(it.order)
                        OrdersEffect.CloseEffect -> dismiss()
                        OrdersEffect.MergeAllowedEffect -> {
                            // Opens the warning sheet in additional-order mode and keeps this list
                            // sheet open.
                            fragmentNavigation.showBottomSheet(
                                DeliveryAlcoWarningBottomSheet.newInstance(
                                    isAdditionalOrderMode = true
                                )
                            )
                        }
                    }
                }
            }
            RenreVoTheme {
                MasterOrdersListScreen(uiState, action = { viewModel.onAction(it) })
            }
        }
    }
}
