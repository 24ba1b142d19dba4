/*
 * Shows a bottom sheet that lists the user's existing orders and lets them pick one to merge a
 * product into. The order list, the product and a failure arrive through the fragment arguments
 * set by newInstance. The Compose content keeps the chosen order and the select button state in
 * remembered state. Tapping select calls mergeOrders on MasterOrdersListViewModel, and the
 * collected state then sets the button to loading, or handles success, or, for an ApiFailure with
 * code 440, fills the activity-scoped SelectMethodViewModel from the chosen order and navigates to
 * BasketSetupBottomSheet.
 */
package ru.renrevo.app.ui.order.additionalOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.mapkit.geometry.Point
import javax.inject.Inject
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet
import ru.renrevo.app.ui.delivery.dialog.AddressSelectedEvent
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.extensions.toDisplayDate
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.toTextStyle
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.ordershort.OrderShort
import repository.HelperRepository
import ru.renrevo.app.data.service.DateFormatter
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import resources.StringRes

/**
 * Sheet whose binding type is the aliased ComposeHostBinding; all of its UI is drawn by Compose
 * inside that binding's composeView.
 */
class MasterOrdersListBottomSheet : BaseBottomSheet<BottomSheetBinding>() {

    /**
     * Source of the sheet title; it is read once in onViewCreated, and a null helperState or
     * strings gives an empty title.
     */
    @Inject
    lateinit var helperRepository: HelperRepository

    @Inject
    lateinit var formattingService: DateFormatter

    /**
     * Uses getSerializable with a safe cast, so a missing or mismatched argument yields null, and
     * the order list section is then not drawn at all.
     */
    private val orderShortList by lazy { arguments?.getSerializable(EXTRA_LIST) as? List<OrderShort> }
    /**
     * Null when no product was passed; every isAlco check then compares against true and fails,
     * and the coupon sent to mergeOrders is null.
     */
    private val product by lazy { arguments?.getSerializable(EXTRA_PRODUCT) as? IPurchasable }
    private val errorBasketNext by lazy { arguments?.getSerializable(EXTRA_ERROR) as? Failure }
    /**
     * Scoped to this sheet and created on first access. This contrasts with SelectMethodViewModel
     * in the error branch, which is scoped to the activity, so values written into it outlive this
     * sheet.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(MasterOrdersListViewModel::class.java)
    }

    /**
     * When the dialog is shown, it looks up the sheet container by id and configures its
     * BottomSheetBehavior; if that view is not found, the behavior keeps its defaults.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        (super.onCreateDialog(savedInstanceState)).apply {
            // настраиваем поведение шторки при показе диалога
            setOnShowListener { dialog ->
                (dialog as BottomSheetDialog).findViewById<FrameLayout>(x7.f_2.f)?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // The state is set to the library's value 3, and skipCollapsed is set, so
                    // dragging the sheet down hides it instead of stopping at a collapsed height.
                    behavior.state = 3
                    behavior.skipCollapsed = true
                }
            }
        }

    /**
     * Inflates without attaching to the parent and leaves attachment to the caller.
     */
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): BottomSheetBinding =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read only once, so later changes to helperState do not update the title of a sheet that
        // is already open.
        val myOrdersString =
            helperRepository.helperState.value?.strings?.myOrders
        // Binds to the existing view instead of keeping a binding field; the whole sheet is one
        // Compose tree.
        BottomSheetBinding.bind(view).composeView.setContent {
            AppTheme {
                // Nothing is selected at first, and the button starts Disabled, so mergeOrders
                // cannot run until a row or radio button is tapped.
                val selectedOrder = remember { mutableStateOf<OrderShort?>(null) }
                val selectButtonStates = remember { mutableStateOf(ActionButtonStates.Disabled) }

                // Runs the collection in lifecycleScope while the sheet is at least started.
                // Loading, Done and Error are handled; any other value, including the null written
                // after a 440 error, is ignored.
                lifecycleScope.launchWhenStarted {
                    viewModel.state.collect { state ->
                        if (state is BasketState.Loading)
                            selectButtonStates.value = ActionButtonStates.Loading
                        else if (state is BasketState.Done) {
                            // Example: an alcohol product merged into a delivery order shows the
                            // warning dialog before x4 is called, while a pickup order or a
                            // non-alcohol product goes straight to x4.
                            if (product?.isAlco == true && selectedOrder.value?.isDelivery == true) {
                                navigator.showDialog(
                                    DeliveryAlcoWarningBottomSheet.newInstance(
                                        isFromBasket = true
                                    )
                                )
                            }
                            x4()
                        } else if (state is BasketState.Error) {
                            // Looked up on the activity so it is shared beyond this sheet; it is
                            // only written to in the 440 case below.
                            val model =
                                ViewModelProvider(
                                    requireActivity(),
                                    viewModelFactory
                                ).get(SelectMethodViewModel::class.java)
                            (state.failure as? ApiFailure)?.let {
                                // Only code 440 rebuilds the delivery state. Any other ApiFailure,
                                // or a failure that is not an ApiFailure, skips straight to the x4
                                // call after this block. If the selected order cannot be found by
                                // id, no state is filled, but the reset and the navigation below
                                // still happen.
                                if (it.code == 440) {
                                    // запоминаем нужный объект для совершения действий с ним
                                    orderShortList?.find { orderShort ->
                                        orderShort.id == selectedOrder.value?.id
                                    }?.let { orderShort ->
                                        model.deliveryDialogState.value.slot =
                                            DeliveryDialogState.DeliveryDialogSlot(
                                                shopId = orderShort.userAddress?.id ?: 0,
                                                shopCoordinates = Point(
                                                    orderShort.userAddress?.latitude ?: 0.0,
                                                    orderShort.userAddress?.longitude ?: 0.0
                                                ),
                                                shopAddress = orderShort.userAddress?.address ?: "",
                                                deliveryDate = orderShort.deliveryDate,
                                                deliveryMethod = orderShort.shopName,
                                                deliveryOrderTimeId = orderShort.userAddress?.deliveryZoneId ?: 0
                                            )
                                        // This runs after the slot is assigned, because it writes
                                        // through slot; without a deliveryDate, dateText keeps
                                        // whatever the constructor gave it.
                                        orderShort.deliveryDate?.let {
                                            model.deliveryDialogState.value.slot
                                                ?.dateText = it.toDisplayDate(true, model.resourceProvider)
                                        }
                                        // Records which existing order the basket setup relates
                                        // to.
                                        model.deliveryDialogState.value
                                            .orderId = orderShort.id

                                        // The order's shopLocation is copied with isLegalOwner set
                                        // to true and posted as a one-element list; nothing is
                                        // posted when shopLocation is null.
                                        orderShort.shopLocation?.let {
                                            model.addressSelectedEvent
                                                .value = AddressSelectedEvent(
                                                listOf(
                                                    it.copy(
                                                        isLegalOwner = true
                                                    )
                                                )
                                            )
                                        }
                                        // Opens the basket setup on its method page. isProductAlco
                                        // uses the same alcohol-and-delivery condition as the
                                        // warning in the Done branch.
                                        model.updateBasketSetupState(
                                            BasketSetupBottomSheetStates.ShowBasketSetup(
                                                isFromMasterOrdersListBottomSheet = true,
                                                methodPageContainer = MethodPageContainer(
                                                    isSelfDeliveryMode = false,
                                                    isPageShowing = false,
                                                    isMethodPageShowing = true,
                                                    isDeliveryModePage = false,
                                                    isDeliveryPage = false
                                                ),
                                                isFromAdditionalCheckoutPage = true,
                                                isDeliveryAddressPage = true,
                                                isProductAlco = product?.isAlco == true &&
                                                        selectedOrder.value?.isDelivery == true
                                            )
                                        )
                                    }
                                    // сбрасываем состояние
                                    viewModel.state.value = null

                                    // открываем экран сборки заказа
                                    navigator.navigateTo(BasketSetupBottomSheet.createInstance())
                                }
                            }
                            // Reached for every Error state, whether or not the 440 branch ran.
                            x4()
                        }
                    }
                }
                // Layout from top to bottom: title, order list, select button, bottom spacing.
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                    // Falls back to an empty title when the helper strings are missing; the close
                    // action calls x4.
                    TitleBottomSheet(
                        stringLiteral = myOrdersString?.text ?: "",
                        closePressed = { x4() },
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    // список заказов
                    orderShortList?.let {
                        // Items are built by index from the argument list, which is fixed for the
                        // sheet's lifetime.
                        LazyColumn {
                            items(it.size) { index ->
                                val orderShort = it[index]
                                // The whole row is clickable and does the same thing as the radio
                                // button, so tapping either one selects the order and enables the
                                // button.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            AppColors.background(),
                                            RoundedCornerShape(12.dp)
                                        )
                                        .clip(RoundedCornerShape(12.dp))
                                        .clickable(onClick = {
                                            selectButtonStates.value = ActionButtonStates.Enabled
                                            selectedOrder.value = orderShort
                                        })
                                        .padding(top = 12.dp, end = 12.dp, bottom = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Selection is compared by id, so two list entries with the
                                    // same id would both show as selected.
                                    RadioButton(
                                        selected = orderShort.id == selectedOrder.value?.id,
                                        onClick = {
                                            selectButtonStates.value = ActionButtonStates.Enabled
                                            selectedOrder.value = orderShort
                                        },
                                        colors = RadioButtonDefaults.colors(
                                            selectedColor = AppColors.primary()
                                        )
                                    )
                                    // Adds spacing between the radio button and the text column.
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Column {
                                        // Example: a delivery order numbered 15 shows the delivery
                                        // string followed by " 15". An isDelivery of null or false
                                        // is treated as pickup.
                                        Text(
                                            text = "${getString(if (orderShort.isDelivery == true) StringRes.delivery else StringRes.pickup)} ${orderShort.number}",
                                            style = AppTextStyles.SubtitleTextStyle(14.sp)
                                                .toTextStyle(),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )

                                        Spacer(modifier = Modifier.height(4.dp))

                                        // Delivery orders show the user's address, pickup orders
                                        // show the shop name, and either one falls back to an
                                        // empty string.
                                        Text(
                                            text = if (orderShort.isDelivery == true)
                                                orderShort.userAddress?.address ?: ""
                                            else orderShort.shopName ?: "",
                                            style = AppTextStyles.BodyTextStyle2(14.sp)
                                                .toTextStyle(),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                }
                                // Adds a gap after each row, including the last one.
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    // The MutableState is passed as is, so the state collector can switch the
                    // button to Loading. onClick does nothing while no order is selected.
                    ActionButton(
                        text = getString(StringRes.action_select),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        onClick = {
                            selectedOrder.value?.let { orderShort ->
                                val orderId = orderShort.id
                                // The product id is sent as the coupon; it is null when no product
                                // was given.
                                val coupon = product?.id
                                // isDeliveryDialog is true only when the product is an alcohol
                                // product and the chosen order is a delivery order, the same rule
                                // the collector uses.
                                viewModel.mergeOrders(
                                    orderId = orderId,
                                    coupon = coupon,
                                    isDeliveryDialog = product?.isAlco == true && orderShort.isDelivery == true
                                )
                            }
                        },
                        state = selectButtonStates
                    )
                    Spacer(modifier = Modifier.height(24.dp))


                }
            }
        }
    }


    companion object {
        /**
         * These bundle keys are shared by newInstance and the lazy argument readers; the two must
         * match.
         */
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_LIST = "EXTRA_LIST"
        private const val EXTRA_ERROR = "EXTRA_ERROR"

        /**
         * Creates the sheet with its inputs packed into arguments, so they are restored with the
         * fragment instead of being held in fields.
         */
        fun newInstance(
            product: IPurchasable?,
            listOrders: List<OrderShort>,
            failure: Failure?
        ) =
            MasterOrdersListBottomSheet().apply {
                // bundleOf stores null product or failure values as null entries, and the lazy
                // getters then read them back as null.
                arguments = bundleOf(
                    EXTRA_PRODUCT to product,
                    EXTRA_LIST to listOrders,
                    EXTRA_ERROR to failure,
                )
            }
    }
}
