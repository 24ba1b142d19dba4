/*
 * Shows the products of one order in a bottom sheet built with Compose, looked up by the id passed
 * to newInstance. The id travels through the fragment arguments and is read lazily by masterId.
 * onViewCreated asks the fragment-scoped view model for that order, then draws the screen from two
 * of its state flows: orderDetailsState picks the loading, error or success rows, and
 * orderPageState supplies the product rows. The dialog opens fully expanded and is dismissed once
 * it leaves that state. binding is set on inflation and cleared when the view is destroyed.
 */
package ru.renrevo.app.ui.order.modals.showproductsmasterorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.FrameLayout
import javax.inject.Inject
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.core.platform.BaseBottomSheetFragment
import ru.renrevo.app.ui.history.purchases.details.components.RenderProduct
import ru.renrevo.app.ui.order.details.OrderDetailsState
import ru.renrevo.app.ui.order.details.OrderDetailsViewModel
import ru.renrevo.app.ui.order.details.PackingOrder
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.app.data.service.DateFormatter
import app.ui.binding.ComposeHostBinding as FragmentShowListShopsBinding

class ShowProductsMasterOrderBottomSheet : BaseBottomSheetFragment() {

    companion object {
        private const val ARG_MASTER_ID = "master_id"

        /**
         * The id goes into the arguments Bundle rather than a field because fragment arguments are
         * restored when the system recreates the fragment.
         */
        fun newInstance(masterId: String) = ShowProductsMasterOrderBottomSheet().apply {
            arguments = Bundle().apply { putString(ARG_MASTER_ID, masterId) }
        }
    }

    private var binding: FragmentShowListShopsBinding? = null

    /**
     * Evaluated once, on first use. It is null when there are no arguments or no value under
     * ARG_MASTER_ID; onViewCreated then makes no request, and the header receives the text "null".
     */
    private val masterId by lazy {
        arguments?.getString(ARG_MASTER_ID)
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), so the order state survives
     * recomposition and lasts as long as the fragment does.
     */
    private val viewModel: OrderDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[OrderDetailsViewModel::class.java]
    }

    @Inject
    lateinit var formattingService: DateFormatter

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .apply {
            // The sheet container only exists once the dialog is shown, so the behavior is
            // configured in the show listener instead of right after the dialog is created.
            setOnShowListener { dialog ->
                val layout: FrameLayout? = (dialog as BottomSheetDialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet)
                // If the container is not found, nothing is configured and the sheet keeps its
                // default behavior.
                layout?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // With skipCollapsed set, a downward drag from expanded heads for hidden
                    // rather than stopping at collapsed; the callback below still dismisses if
                    // either intermediate state is reached.
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    val listener = object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Dragging the sheet down from the expanded state closes it
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                                newState == BottomSheetBehavior.STATE_HALF_EXPANDED
                            ) {
                                dismiss()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    }
                    behavior.addBottomSheetCallback(listener)
                }
            }
        }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?) =
        FragmentShowListShopsBinding.inflate(layoutInflater, container, false).apply {
            // Kept so that onViewCreated can reach composeView after the base class has inflated
            // the view.
            binding = this
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference means the view is not held after it is destroyed; the safe calls
        // in onViewCreated then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is sent before the content is set. collectAsState starts from each flow's
        // current value, so until the order arrives the screen shows whatever state the view model
        // already holds.
        masterId?.let {
            viewModel.requestOrder(it, fromBasket = true)
        }

        // If binding is null, the safe calls skip setContent and nothing is drawn.
        binding?.composeView.apply {
            this?.setContent {
                // Each new value on either flow recomposes the content below.
                val orderDetails by viewModel.orderDetailsState.collectAsState()
                val pageState by viewModel.orderPageState.collectAsState()
                AppTheme {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The header receives the order id as text, and its close callback
                        // dismisses the sheet.
                        HeaderProductsList(masterId.toString()) {
                            dismiss()
                        }

                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        ) {
                            // The when is evaluated against the snapshot captured in details, so
                            // each branch reads a single consistent state.
                            when (val details = orderDetails) {
                                is OrderDetailsState.Loading -> {
                                    item(content = ComposableSingletons.ShowProductsMasterOrderBottomSheetKt.firstItemContent)
                                }

                                is OrderDetailsState.Error -> {
                                    item { ErrorView(failure = details.error) }
                                }

                                is OrderDetailsState.Success -> {
                                    // The rows are the view model's items of the loaded order, in
                                    // the order the order details return them.
                                    itemsIndexed(pageState.basketItems.orEmpty()) { _, product ->
                                        RenderProduct(product) { productId ->
                                            fragmentNavigation.pushFragment(
                                                ProductDetailsFragment.newInstance(productId, false, null)
                                            )
                                        }
                                    }

                                    item(content = ComposableSingletons.ShowProductsMasterOrderBottomSheetKt.secondItemContent)
                                    item {
                                        // Only packages whose selectedPackage is exactly true are
                                        // passed on, since the == true check drops both false and
                                        // null. If basket or packages is null, PackingOrder
                                        // receives null rather than an empty list.
                                        PackingOrder(
                                            packagesChange = details.order.basket?.packagesChange,
                                            packingItemData = details.order.basket?.packages
                                                ?.filter { it.selectedPackage == true }
                                        )
                                    }
                                    item(content = ComposableSingletons.ShowProductsMasterOrderBottomSheetKt.thirdItemContent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
