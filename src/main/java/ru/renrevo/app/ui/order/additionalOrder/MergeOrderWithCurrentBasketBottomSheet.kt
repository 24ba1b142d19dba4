/*
 * Shows a bottom sheet that asks whether to attach the current basket to one order, and runs the
 * merge through a view model scoped to this fragment. The order comes in serialized in the
 * arguments through create. The Compose button calls mergeOrders with the order's id. A coroutine
 * collecting the view model's state then reacts: Loading switches the button to its loading look,
 * and Done runs the host's onSetAsNewOrder and closes the sheet. Error closes the sheet, but for
 * an ApiFailure with code 440 it first fills the activity-scoped SelectMethodViewModel with the
 * order's delivery data and opens the basket setup sheet.
 */
package ru.renrevo.app.ui.order.additionalOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.mapkit.geometry.Point
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import ru.renrevo.app.data.service.DateFormatter
import javax.inject.Inject
import resources.R
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.AddressSelectedEvent
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.extensions.toCalendarDay
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.ordershort.OrderShort

class MergeOrderWithCurrentBasketBottomSheet : BaseBottomSheet<BottomSheetBinding>() {
    companion object {
        /**
         * Build instances through create so the order lands in the arguments under the key that
         * the order property reads; a sheet made with the bare constructor has a null order, and
         * the merge is then requested with a null id.
         */
        fun create(order: OrderShort) = MergeOrderWithCurrentBasketBottomSheet().apply {
            arguments = bundleOf("EXTRA_ORDER" to order)
        }
    }
    @Inject lateinit var formattingService: DateFormatter

    /**
     * Resolved once, on first access; it is null when arguments are missing or hold something
     * other than an OrderShort, so every later use goes through safe calls with defaults.
     */
    private val order by lazy { arguments?.getSerializable("EXTRA_ORDER") as? OrderShort }
    /**
     * Scoped to this fragment, so each new sheet gets its own view model and does not see state
     * left by an earlier sheet.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(MasterOrdersListViewModel::class.java) }
    /**
     * Assigned by the caller after create; as a plain property it is not kept in the arguments, so
     * a sheet the system recreates falls back to the empty default and Done then only dismisses.
     */
    var onSetAsNewOrder: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs once the dialog is shown, when the material design_bottom_sheet frame
        // exists; the null check covers a dialog without that frame.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opened fully expanded; with skipCollapsed a downward drag hides the sheet
                // instead of stopping at the collapsed peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BottomSheetBinding =
        BottomSheetBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created outside setContent so the state collector and the ActionButton share one state
        // object; only the Loading branch writes to it.
        val selectButtonStates = mutableStateOf(ActionButtonStates.Enabled)
        // Collection runs only while the lifecycle is at least STARTED and pauses while stopped,
        // so emissions are handled once the sheet is visible again.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                when (it) {
                    is BasketState.Done -> {
                        // The callback runs before dismiss, so the host learns of the merge while
                        // the sheet is still attached.
                        onSetAsNewOrder()
                        dismiss()
                    }
                    is BasketState.Loading -> selectButtonStates.value = ActionButtonStates.Loading
                    is BasketState.Error -> {
                        // Taken from the activity's store, so the basket setup sheet opened below
                        // works with the same instance and the values written here.
                        val selectMethodViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SelectMethodViewModel::class.java)
                        // Error 440: reopen the basket setup prefilled with this order's delivery data
                        if (it.failure is ApiFailure && (it.failure as ApiFailure).code == 440) {
                            // Missing order data falls back to defaults: an order whose address is
                            // null still yields a slot with venue and zone 0 and a point at (0.0,
                            // 0.0).
                            selectMethodViewModel.deliveryDialogState.value.updateSlot(
                                DeliveryDialogState.DeliveryDialogSlot(
                                    venueID = order?.address?.venueId ?: 0,
                                    shopLocation = Point(order?.address?.latitude ?: 0.0, order?.address?.longitude ?: 0.0),
                                    shopAddress = order?.address?.address ?: "",
                                    date = order?.deliveryDate,
                                    zoneId = order?.address?.zoneId ?: 0,
                                    addressId = order?.addressId
                                )
                            )
                            // Runs after updateSlot so the day goes into the slot just set; it is
                            // skipped when the order has no delivery date.
                            order?.deliveryDate?.let {
                                selectMethodViewModel.deliveryDialogState.value.slot?.updateDay(it.toCalendarDay(true, selectMethodViewModel.dateConfig))
                            }
                            selectMethodViewModel.deliveryDialogState.value.updateOrderId(order?.id)
                            // Only an order with a known shop location replaces the selected
                            // shops; otherwise the earlier selection stays.
                            order?.shopLocation?.let {
                                selectMethodViewModel.selectedShops.value = AddressSelectedEvent(listOf(it))
                            }
                            // Queued on the shared view model before navigation, so the setup
                            // sheet finds its display state ready when it opens.
                            selectMethodViewModel.showBasketSetup(
                                BasketSetupBottomSheetStates.ShowBasketSetup(
                                    true,
                                    MethodPageContainer(
                                        showBack = false,
                                        rootContainer = true,
                                        showClose = false,
                                        isEditing = false,
                                        isCheckout = false
                                    ),
                                    true,
                                    true
                                )
                            )
                            // The handled error is removed from the state before leaving, so a
                            // later emission to this collector is null and falls to the empty else
                            // branch.
                            viewModel.state.value = null
                            navigator.open(BasketSetupBottomSheet.getTag())
                        }
                        // Every error closes the sheet, whether or not the 440 branch opened the
                        // basket setup; other errors show nothing here.
                        dismiss()
                    }
                    else -> {}
                }
            }

        }
        // Binds the inflated view again to reach its compose host; the Compose tree reads
        // selectButtonStates to decide the button's look.
        BottomSheetBinding.bind(view).composeView.setContent {
            AppTheme {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    Spacer(modifier = Modifier.height(16.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_merge_basket),
                        contentDescription = null,
                        tint = AppColors.accent(),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Привязать текущую корзину к данному заказу?",
                        style = appTextStyle(AppTextStyles.Title(18.sp)),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Each tap requests a merge for the order id, which is null when the order
                    // could not be read; the outcome comes back through the state collector above.
                    ActionButton(
                        text = getString(R.string.action_badge_order),
                        onClick = {
                            viewModel.mergeOrders(order?.id)
                        },
                        state = selectButtonStates,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Drawn as an outlined button: border and clip share the 12 dp rounding, clip
                    // comes before clickable so the ripple stays inside the border, and
                    // wrapContentSize centres the text in the 48 dp box.
                    Text(
                        text =  getString(R.string.cancel),
                        style = appTextStyle(AppTextStyles.ButtonTextStyle(16.sp)),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .border(
                                BorderStroke(
                                    1.dp,
                                    AppColors.accent()
                                ),
                                RoundedCornerShape(12.dp)
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .clickable {
                                // Qualified with the fragment because the lambda sits inside
                                // Compose scopes; cancelling only closes the sheet and neither
                                // touches the view model nor calls onSetAsNewOrder.
                                this@MergeOrderWithCurrentBasketBottomSheet.dismiss()
                            }
                            .wrapContentSize(Alignment.Center)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
