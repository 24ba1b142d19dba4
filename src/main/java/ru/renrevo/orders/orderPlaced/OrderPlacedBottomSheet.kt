/*
 * Bottom sheet shown after an order is placed. newInstance packs the order id, number, master id
 * and delivery flag into fragment arguments, the lazy properties read them back, and SetContent
 * passes them to OrderPlacedViewModel before rendering. The view model comes from a factory that
 * builds a Dagger component from CoreProvider modules, and each button action dismisses the sheet
 * after any view model call.
 */
package ru.renrevo.orders.orderPlaced

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import deps.CoreProvider

import di.DaggerOrdersCartComponent

import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.orders.orderPlaced.compose.renderOrderPlaced

class OrderPlacedBottomSheet : BaseComposeBottomSheet() {

    private val orderId: String? by lazy {
        arguments?.getString(KEY_ORDER_ID)
    }

    private val orderNumber: String? by lazy {
        arguments?.getString(KEY_NUMBER_ID)
    }

    private val masterId: String? by lazy {
        arguments?.getString(KEY_MASTER_ID)
    }

    /**
     * getBoolean gives false for a missing key, so this is null only when arguments itself is
     * null.
     */
    private val isDeliveryOrder: Boolean? by lazy {
        arguments?.getBoolean(KEY_DELIVERY_ORDER)
    }


    @Composable
    override fun SetContent() {
        // handleOrderPlaced sits in the composable body, so it runs on every recomposition of
        // SetContent and not just once.
        val viewModel = viewModel(
            OrderPlacedViewModel::class.java,
            key = null,
            factory = ViewModelFactory(),
        )
        // A non-null masterId marks the order as an additional order to that master order.
        viewModel.handleOrderPlaced(
            youMakeDozakaz = masterId != null,
            masterId = masterId,
            orderNumber = orderNumber,
            orderId = orderId,
            isDeliveryOrder = isDeliveryOrder,
        )
        // onSeeOrder uses the id supplied by the rendered content, not the orderId field.
        renderOrderPlaced(
            state = viewModel,
            onContinue = {
                viewModel.navigateToMain()
                dismiss()
            },
            onSeeOrder = { orderId ->
                viewModel.openOrderDetails(orderId)
                dismiss()
            },
            onClickCancel = {
                dismiss()
            },
        )
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast assumes modelClass is OrderPlacedViewModel, and each create call
            // builds a new component.
            return DaggerOrdersCartComponent.builder()
                .variantModule(CoreProvider.variantModule())
                .coroutineModule(CoreProvider.coroutineModule())
                .context(CoreProvider.context())
                .build().orderPlacedViewModel() as T
        }
    }

    companion object {

        private const val KEY_NUMBER_ID = "NUMBER_ID"
        private const val KEY_ORDER_ID = "ORDER_ID"
        private const val KEY_MASTER_ID = "MASTER_ID"
        private const val KEY_DELIVERY_ORDER = "DELIVERY_ORDER"

        fun newInstance(
            orderId: String,
            orderNumber: String?,
            masterId: String?,
            deliveryOrder: Boolean,
        ): OrderPlacedBottomSheet {
            val fragment = OrderPlacedBottomSheet()
            // orderNumber and masterId may be null here, and the lazy readers then return null for
            // them.
            fragment.arguments =
                bundleOf(
                    KEY_ORDER_ID to orderId,
                    KEY_NUMBER_ID to orderNumber,
                    KEY_MASTER_ID to masterId,
                    KEY_DELIVERY_ORDER to deliveryOrder,
                )
            return fragment
        }
    }

}
