/*
 * Shows a bottom sheet that asks the user to confirm switching an order between delivery and
 * pickup, using values that newInstance puts into the arguments. Pressing the change button in the
 * delivery case loads the order's shop, date and id into the activity-scoped SelectMethodViewModel
 * and opens BasketSetupBottomSheet. In the pickup case it asks ChangeOrderTypeViewModel to switch
 * the order, and the sheet then reacts to that model's state. Loading puts the button into its
 * loading state, an error dismisses the sheet and shows the error, and a loaded result is posted
 * as the fragment result "CHANGE_ORDER_TYPE" before dismissing. changeButtonStates is the one
 * piece of state shared by the collector and the button.
 */
package ru.renrevo.app.ui.order.additionalOrder

import android.content.DialogInterface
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.LocalDate
import javax.inject.Inject
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.AddressSelectedEvent
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.ThemeWrapper
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.app.core.extension.showError
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import ru.renrevo.core.model.shop.ShopLocation
import repository.ProfileRepository
import resources.R

class ChangeOrderTypeBottomSheet : BaseBottomSheet() {

    /**
     * Set by dependency injection; as a lateinit it throws UninitializedPropertyAccessException if
     * read before injection.
     */
    @Inject
    lateinit var injectedFactory: ProfileRepository

    /**
     * Scoped to this sheet and built on first access, either by the state collector or by the
     * pickup branch of onDayPicked.
     */
    private val viewModel: ChangeOrderTypeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            ChangeOrderTypeViewModel::class.java
        )
    }

    /**
     * Is null only when the arguments bundle is absent; callers compare with == true, so null
     * counts as pickup.
     */
    private val isDelivery by lazy {
        arguments?.getBoolean("EXTRA_IS_DELIVERY")
    }

    private val displayDate by lazy {
        arguments?.getString("EXTRA_DISPLAY_DATE")
    }

    /**
     * The safe cast yields null when the key is missing or holds another type, rather than
     * throwing.
     */
    private val orderDate by lazy {
        arguments?.getSerializable("EXTRA_ORDER_DATE") as? LocalDate
    }

    private val shop by lazy {
        arguments?.getSerializable("EXTRA_SHOP_LOC") as? ShopLocation
    }


    /**
     * Used as the order id for pickup and as the master id handed to the delivery flow.
     */
    private val masterId by lazy {
        arguments?.getString("EXTRA_MASTER_ID")
    }

    /**
     * Starts Enabled; the collector sets it to Loading and the ActionButton reads the same object,
     * so the button updates on recomposition.
     */
    private val changeButtonStates = mutableStateOf<ActionButtonStates>(ActionButtonStates.Enabled)

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet can only be expanded once the dialog is shown, because that is when its bottom
        // sheet view can be found.
        dialog.setOnShowListener { di ->
            expandSheet(di)
        }
        return dialog
    }


    override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the already inflated layout from onCreateView and hosts the Compose tree in its
        // compose view.
        BottomSheetBinding.bind(view).composeView.setContent {
            ChangeOrderTypeContent()
        }
    }

    @Composable
    private fun ChangeOrderTypeContent() {
        val selectButtonStates = changeButtonStates

        // Collection runs only while the sheet's lifecycle is at least STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state) {
                    is BasketState.Error -> {
                        // The sheet is dismissed first, then the error from the state is shown
                        // through this fragment.
                        dismiss()
                        this@ChangeOrderTypeBottomSheet.showError(state.value)
                    }

                    is BasketState.Loading -> {
                        selectButtonStates.value = ActionButtonStates.Loading
                    }

                    is OrderDetailsLoaded -> {
                        // Posted on the activity's fragment manager, so a listener must be
                        // registered there under "CHANGE_ORDER_TYPE"; state.value is stored with
                        // putSerializable.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "CHANGE_ORDER_TYPE", bundleOf().apply {
                                putSerializable("CHANGE_ORDER_TYPE_ARG", state.value)
                            }
                        )
                        dismiss()
                    }

                    else -> {}
                }

            }
        }

        ThemeWrapper {
            ChangeOrderTypeScreen()

        }
    }


    @Composable
    private fun ChangeOrderTypeScreen() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            TitleBottomSheet(
                title = stringResource(id = R.string.new_order_method),
                onClose = {
                    dismiss()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))

            // In the pickup case the address is interpolated directly, so a missing shop shows the
            // literal text "null".
            Text(
                text = if (isDelivery == true) {
                    "К итоговой сумме заказа будет прибавлена стоимость доставки по вашему адресу."
                } else {
                    "Вы можете забрать ваш заказ самостоятельно по адресу ${shop?.address}"
                },
                textAlign = TextAlign.Center,
                style = appTextStyle(
                    AppTextStyles.BodyTextStyle2(size = 16.sp)
                )
            )

            Spacer(modifier = Modifier.height(24.dp))
            // The button shares the state updated from the view model
            val buttonStates = changeButtonStates
            // The button's states are observed from changeButtonStates, so after the pickup
            // request it shows loading until the view model answers.
            ActionButton(
                title = getString(R.string.btn_change),
                states = buttonStates,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = {
                    onDayPicked()
                },
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Cancel is drawn as bordered text; clipping after the border keeps the click ripple
            // inside the 12.dp rounded shape, and wrapContentWidth centres the label.
            Text(
                text = getString(R.string.cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(BorderStroke(1.dp, AppColors.border()), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { dismiss() }
                    .wrapContentWidth(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = appTextStyle(
                    AppTextStyles.ButtonTextStyle(size = 16.sp)
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    private fun expandSheet(di: DialogInterface) {
        // The cast holds because onCreateDialog returns a BottomSheetDialog.
        val d = di as BottomSheetDialog
        // When the dialog is shown, set it to fully expanded
        // Get the BottomSheetBehavior for the dialog
        val bottomSheet =
            d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // If the Material container view is not found, the sheet keeps its default state.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)

            // Set the state to fully expanded
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the peek
            // height.
            behavior.skipCollapsed = true
        }
    }

    private fun onDayPicked() {
        // Only an explicit true takes the delivery path; false or null goes to the pickup request.
        if (isDelivery == true) {
            // Scoped to the activity, so BasketSetupBottomSheet, opened below, sees the same
            // instance and the values set here.
            val vm =
                ViewModelProvider(requireActivity(), viewModelFactory).get(
                    SelectMethodViewModel::class.java
                )
            // Each setter changes the object held in deliveryState before navigation, so the setup
            // sheet starts prefilled for an order transfer.
            vm.deliveryState.value.setMasterId(
                masterId
            )
            vm.deliveryState.value.setOrderTransfer(true)
            vm.deliveryState.value.setSlot(
                DeliveryDialogState.DeliveryDialogSlot(
                    orderDate = orderDate,
                    displayDate = displayDate,
                    shopAddress = shop?.id,
                    addressTitle = shop?.address,
                )
            )
            // Runs only when a shop was passed, offering a copy of it marked as the current shop
            // as the single address choice.
            shop?.let {
                vm.addressState.value = AddressSelectedEvent(
                    listOf(
                        it.copy(
                            isCurrentShop = true
                        )
                    )
                )
            }

            // Tells the setup sheet to open on the method page in transfer mode, without back or
            // close buttons and without clearing the stack.
            vm.setBasketSetupState(
                BasketSetupBottomSheetStates.ShowBasketSetup(
                    toTransferOrder = true,
                    navigateTo = MethodPageContainer(
                        withCleanStack = false,
                        showBackButton = false,
                        showCloseButton = false
                    ),
                    changeOrderType = true
                )
            )
            // This sheet closes before the next one is pushed through the router, so the two are
            // never shown together.
            dismiss()
            router.navigateTo(
                BasketSetupBottomSheet.show()
            )
        } else {
            // Nothing is dismissed here; the collector in ChangeOrderTypeContent dismisses the
            // sheet when an error or OrderDetailsLoaded state arrives.
            viewModel.changeOrderTypeToPickUp(
                orderId = masterId,
                shopId = shop?.id
            )
        }
    }

    companion object {
        fun newInstance(
            orderDelivery: Boolean?,
            masterId: String?,
            shop: ShopLocation?,
            displayDate: String?,
            orderDate: LocalDate?,
        ) = ChangeOrderTypeBottomSheet().apply {
            // The keys must match the lazy readers above; a null orderDelivery is stored as null,
            // which getBoolean reads back as false, so the sheet treats it as pickup.
            arguments = bundleOf(
                "EXTRA_IS_DELIVERY" to orderDelivery,
                "EXTRA_MASTER_ID" to masterId,
                "EXTRA_SHOP_LOC" to shop,
                "EXTRA_ORDER_DATE" to orderDate,
                "EXTRA_DISPLAY_DATE" to displayDate
            )
        }
    }
}
