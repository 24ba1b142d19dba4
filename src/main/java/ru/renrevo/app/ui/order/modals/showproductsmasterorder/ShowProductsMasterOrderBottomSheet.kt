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
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.order.details.OrderDetailsSuccess
import ru.renrevo.app.ui.order.details.OrderDetailsViewModel
import ru.renrevo.app.ui.order.details.OrderProductItem
import ru.renrevo.app.ui.order.details.PackingOrder
import ru.renrevo.app.ui.order.details.renderProduct
import ru.renrevo.app.utils.compose.imageUrl
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.app.data.service.DateFormatter
import app.ui.binding.ComposeHostBinding as FragmentShowListShopsBinding

class ShowProductsMasterOrderBottomSheet : BaseBottomSheet() {

    companion object {
        private const val ARG_MASTER_ID = "master_id"

        /**
         * The id is kept in the arguments bundle rather than a field, so it is still available
         * when the system recreates the fragment.
         */
        fun newInstance(masterId: String) = ShowProductsMasterOrderBottomSheet().apply {
            arguments = Bundle().apply { putString(ARG_MASTER_ID, masterId) }
        }
    }

    private var binding: FragmentShowListShopsBinding? = null

    private val masterId by lazy {
        arguments?.getString(ARG_MASTER_ID)
    }

    /**
     * Scoped to this sheet, so the loaded state survives recreation of the view but is not shared
     * with other screens.
     */
    private val viewModel: OrderDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[OrderDetailsViewModel::class.java]
    }

    @Inject
    lateinit var formattingService: DateFormatter

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .apply {
            // The sheet view is looked up in the show listener, once the dialog's content is in
            // place. If it is not found, the sheet keeps its default behaviour and gets no
            // callback.
            setOnShowListener { dialog ->
                val layout: FrameLayout? = (dialog as BottomSheetDialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet)
                layout?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // With collapse skipped and the state forced to expanded, the sheet opens at
                    // full height and a downward drag goes straight to hidden instead of stopping
                    // halfway.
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

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        FragmentShowListShopsBinding.inflate(layoutInflater, parent, false).apply {
            // The binding is kept so onViewCreated can reach composeView. While it is null, no
            // content is set.
            binding = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        masterId?.let {
            viewModel.load(it, true)
        }

        binding?.composeView.apply {
            this?.setContent {
                // Each new state emitted by the view model recomposes this content, and the when
                // below is evaluated again.
                val orderDetails by viewModel.state.collectAsState()
                AppTheme {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // If no id argument was passed, masterId is null, so the header receives
                        // the text "null" and load is never called.
                        HeaderProductsList(masterId.toString()) {
                            dismiss()
                        }

                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        ) {
                            // States other than these three add no items, so the list stays empty.
                            when (orderDetails) {
                                is BasketState.Loading -> {
                                    item(content = ComposableSingletons.ShowProductsMasterOrderBottomSheetKt.firstItemContent)
                                }

                                is BasketState.Error -> {
                                    // This runs during composition, so it is called again on every
                                    // recomposition while the state stays Error.
                                    showError(error = (orderDetails as? BasketState.Error)?.error)
                                }

                                is OrderDetailsSuccess -> {
                                    // The list is rebuilt on every recomposition. A missing
                                    // orderDetails or items list gives an empty list, leaving only
                                    // the spacers and packing block.
                                    val products = mutableListOf<OrderProductItem>()
                                    (orderDetails as? OrderDetailsSuccess)?.orderDetails?.items?.forEach { item ->
                                        products.add(
                                            OrderProductItem(
                                                imageUrl(item.product.image),
                                                item.product.name,
                                                item.product.id,
                                                item.oldPrice,
                                                item.price,
                                                item.oldSum,
                                                item.sum,
                                                item.discount,
                                                item.quantity,
                                                item.isWeight,
                                                item.isPromo,
                                                formattingService.formatAmount(item.amount, item.unit),
                                                formattingService.formatAmount(item.orderedAmount, item.unit),
                                                formattingService.formatAmount(item.collectedAmount, item.unit),
                                                item.isReplaced,
                                                item.bonus,
                                                item.replacement != null,
                                                item.weight,
                                                item.product.available
                                            )
                                        )
                                    }

                                    // The index is not used; items appear in the order the order
                                    // details return them.
                                    itemsIndexed(products) { _, product ->
                                        product.renderProduct { productId ->
                                            navigator.navigate(
                                                ProductDetailsFragment.newInstance(
                                                    productId,
                                                    false,
                                                    null,
                                                    eventHappyHoursSource = getString(resources.R.string.event_source_master_order),
                                                )
                                            )
                                        }
                                    }

                                    item(content = ComposableSingletons.ShowProductsMasterOrderBottomSheetKt.secondItemContent)
                                    item {
                                        PackingOrder(
                                            deliveryTitle = (orderDetails as? OrderDetailsSuccess)?.orderDetails?.basket?.deliveryTitle,
                                            packages = (orderDetails as? OrderDetailsSuccess)?.orderDetails?.basket?.packages
                                                ?.filter { it.selected == true }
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
