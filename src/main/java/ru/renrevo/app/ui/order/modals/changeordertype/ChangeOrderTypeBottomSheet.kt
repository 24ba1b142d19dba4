/*
 * Shows a bottom sheet that asks the user to confirm switching an order between delivery and
 * pickup, built from arguments supplied by newInstance. Its Compose content watches
 * ChangeOrderTypeViewModel's state: loading disables the confirm button, success returns the
 * updated order details as a fragment result, and an error closes the sheet and shows the failure.
 * Confirming delivery does not call this view model. Instead it fills the activity-scoped
 * SelectMethodViewModel with the current master id, date and shop, then opens
 * BasketSetupBottomSheet. Confirming pickup asks ChangeOrderTypeViewModel to change the order
 * type.
 */
package ru.renrevo.app.ui.order.modals.changeordertype

import android.annotation.SuppressLint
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
import androidx.compose.material3.Text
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
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.shop.ShopLocation
import java.time.LocalDate
import javax.inject.Inject

/**
 * Reads every input lazily from arguments, so each field is null if arguments were never set or
 * lack the key.
 */
class ChangeOrderTypeBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {

    /**
     * Scoped to this sheet, so it is separate from the activity-scoped SelectMethodViewModel used
     * in the delivery branch.
     */
    private val viewModel: ChangeOrderTypeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ChangeOrderTypeViewModel::class.java]
    }

    /**
     * The UI only tests this against true, so null and false both lead to the pickup text and the
     * pickup branch.
     */
    private val isDelivery: Boolean? by lazy {
        arguments?.getBoolean("EXTRA_IS_DELIVERY")
    }

    private val displayDate: String? by lazy {
        arguments?.getString("EXTRA_DISPLAY_DATE")
    }

    /**
     * The safe cast gives null when the key is missing or holds another type, and the delivery
     * parameters then carry a null selectedDate.
     */
    private val orderDate: LocalDate? by lazy {
        arguments?.getSerializable("EXTRA_ORDER_DATE") as? LocalDate
    }


    /**
     * Supplies the address for the pickup text and the shop id for both branches, so null here
     * yields a null id and an address shown as "null".
     */
    private val shop: ShopLocation? by lazy {
        arguments?.getSerializable("EXTRA_SHOP_LOC") as? ShopLocation
    }


    private val masterId: String? by lazy {
        arguments?.getString("EXTRA_MASTER_ID")
    }

    @SuppressLint("RestrictedApi")
    private fun setupBottomSheetBehavior(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal: FrameLayout =
            bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: return
        (BottomSheetBehavior.from(bottomSheetInternal)).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs on show, once the dialog's views exist and the sheet view can be
        // found.
        dialog.setOnShowListener { dialogInterface -> setupBottomSheetBehavior(dialogInterface) }
        return dialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): CatalogGridAllRecommendationBinding =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CatalogGridAllRecommendationBinding.bind(view).composeView.setContent {

            // Remembered across recompositions and starts Enabled. Only the state collector below
            // changes it, and only to Loading.
            val selectButtonStates = remember { mutableStateOf(ActionButtonStates.Enabled) }

            // Collects for as long as the lifecycle scope lives and reacts only to loading,
            // success and error states.
            lifecycleScope.launchWhenStarted {
                viewModel.state.collect {
                    when (it) {

                        is UiState.LoadingState -> {
                            selectButtonStates.value = ActionButtonStates.Loading
                        }

                        is Success -> {
                            // Sent through the activity's fragment manager, so the listener for
                            // "CHANGE_ORDER_TYPE" must be registered there, not on a child or
                            // parent fragment manager.
                            val manager = requireActivity().supportFragmentManager
                            val result = Bundle()
                            result.putSerializable("CHANGE_ORDER_TYPE_ARG", it.orderDetails)
                            manager.setFragmentResult("CHANGE_ORDER_TYPE", result)
                            dismiss()
                        }

                        is UiState.ErrorState -> {
                            // The failure message is shown through this sheet after it has been
                            // dismissed.
                            dismiss()
                            showFailureMessage(it.failure)
                        }
                    }

                }

            }


            RenreVoTheme {
                Column(
                    modifier = Modifier.padding(
                        vertical = 12.dp, horizontal = 16.dp
                    ),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {

                    TopBarBottomSheet(
                        text = stringResource(id = R.string.changeOrderTitle),
                        clickClose = { dismiss() }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Delivery shows a note that the delivery cost will be added to the total.
                    // Anything else shows the pickup address of the shop.
                    val text = if (isDelivery == true) "К итоговой сумме заказа будет прибавлена стоимость доставки по вашему адресу."
                    else "Вы можете забрать ваш заказ самостоятельно по адресу ${shop?.address}"

                    Text(text = text, textAlign = TextAlign.Center, style = textStyle(TextSize.Body(16.sp)))

                    Spacer(modifier = Modifier.height(24.dp))

                    ActionButtonText(
                        text = getString(R.string.changeOrderConfirm),
                        onClick = {
                            if (isDelivery == true) {
                                // Taken from the activity scope so BasketSetupBottomSheet, pushed
                                // below, sees the same instance and the values written here.
                                val shopSelectViewModel: SelectMethodViewModel =
                                    ViewModelProvider(
                                        requireActivity(),
                                        viewModelFactory
                                    )[SelectMethodViewModel::class.java]
                                // These assignments change fields on the current value in place.
                                // No new value is emitted for selectedParameters.
                                shopSelectViewModel.selectedParameters.value.masterId = masterId
                                shopSelectViewModel.selectedParameters.value.isDelivery = true
                                // A copy with isDefault set, so the shop passed in is left
                                // unchanged.
                                val defaultShop = shop?.copy(isDefault = true)
                                shopSelectViewModel.selectedParameters.value.selectedParametersDelivery =
                                    SelectedParameters.SelectedParametersDelivery(
                                        selectedDate = orderDate,
                                        displayDate = displayDate,
                                        selectedShopId = shop?.id,
                                        addressShop = shop?.address,
                                    )

                                // Runs only when shop is non-null, so defaultShop, copied from it,
                                // is non-null here too.
                                shop?.let {
                                    shopSelectViewModel.deliveryShops.value =
                                        ShopsState(list = listOf(defaultShop!!))
                                }

                                // Set before the push, so the new sheet opens in delivery
                                // order-setup mode with an empty MethodPageContainer.
                                shopSelectViewModel.setBasketSetupState(
                                    BasketSetupBottomSheetStates.ShowBasketSetup(
                                        isDelivery = true,
                                        methodPageContainer = MethodPageContainer(),
                                        orderSetupMode = true
                                    )
                                )
                                // This sheet closes first, then basket setup is pushed through
                                // fragmentNavigation.
                                dismiss()
                                fragmentNavigation.pushFragment(
                                    BasketSetupBottomSheet.createInstance()
                                )
                            } else {
                                // Does nothing when masterId is null, so the button stays Enabled
                                // and no result is sent. A null shop still calls the view model,
                                // with a null id.
                                masterId?.let { viewModel.changeOrderTypeToPickUp(it, shop?.id) }
                            }
                        },
                        state = selectButtonStates,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // The cancel control only dismisses the sheet. It sends no fragment result and
                    // does not touch either view model.
                    val text2 = getString(R.string.changeOrderCancel)
                    Text(
                        text = text2, modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .border(
                                BorderStroke(1.dp, mediumGray), RoundedCornerShape(12.dp)
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { dismiss() }
                            .wrapContentWidth(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        style = textStyle(TextSize.Accent(16.sp))
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                }

            }
        }
    }

    companion object {

        /**
         * The keys written here must match the ones the lazy fields read. Null values are stored
         * as nulls, so the readers fall back to null or false.
         */
        fun newInstance(
            isDelivery: Boolean?,
            masterId: String?,
            shop: ShopLocation?,
            displayDate: String?,
            orderDate: LocalDate?
        ): ChangeOrderTypeBottomSheet {
            return ChangeOrderTypeBottomSheet().apply {
                arguments = bundleOf(
                    "EXTRA_IS_DELIVERY" to isDelivery,
                    "EXTRA_MASTER_ID" to masterId,
                    "EXTRA_SHOP_LOC" to shop,
                    "EXTRA_ORDER_DATE" to orderDate,
                    "EXTRA_DISPLAY_DATE" to displayDate
                )
            }

        }
    }
}
