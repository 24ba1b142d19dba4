/*
 * Shows a bottom sheet that offers two choices for a product: add it to an existing order or start
 * a new order. The newInstance factory packs the point type, product and order list into
 * arguments, and lazy properties read them back when they are first used. In onViewCreated the
 * sheet reads its title and description from the cached strings and renders CanAddToOrderModal in
 * the binding's ComposeView. The add button logs analytics and opens MasterOrdersListBottomSheet
 * with the same product and list. The new-order action calls onSetAsNewOrder, logs analytics and
 * dismisses the sheet. When the dialog is shown, it opens fully expanded.
 */
package ru.renrevo.app.ui.order.modals.canaddtoorder

import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import app.analytics2.AnalyticsTracker
import app.api.AppCache
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.ui.order.modals.masterorderslist.MasterOrdersListBottomSheet
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.ordershort.OrderShort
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.renderHtmlText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray

class CanAddToOrderBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {

    /**
     * Read in onViewCreated, so injection must be complete before the view is created.
     */
    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Each of these is null if there are no arguments, the key is missing, or the stored value
     * fails the as? cast. Once read, the value never changes.
     */
    private val orderShortList: List<OrderShort>? by lazy { arguments?.getSerializable(EXTRA_LIST) as? List<OrderShort> }
    private val product: IPurchasable? by lazy { arguments?.getSerializable(EXTRA_PRODUCT) as? IPurchasable }
    private val pointType: PointTypeBasket? by lazy { arguments?.getSerializable(EXTRA_POINT_TYPE) as? PointTypeBasket }
    /**
     * No-op by default. The caller assigns it after newInstance. It is a plain field, not part of
     * arguments, so only the instance it was set on runs it.
     */
    var onSetAsNewOrder: () -> Unit = {}

    companion object Factory {
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_LIST = "EXTRA_LIST"
        private const val EXTRA_POINT_TYPE = "EXTRA_POINT_TYPE"

        /**
         * pointTypeBasket defaults to Catalog. bundleOf throws IllegalArgumentException for value
         * types a Bundle cannot hold, so the product and the list must be storable in a Bundle.
         */
        fun newInstance(pointTypeBasket: PointTypeBasket = PointTypeBasket.Catalog, product: IPurchasable, listOrders: List<OrderShort>): CanAddToOrderBottomSheet {
            return CanAddToOrderBottomSheet().apply {
                arguments = bundleOf(
                    EXTRA_POINT_TYPE to pointTypeBasket,
                    EXTRA_PRODUCT to product,
                    EXTRA_LIST to listOrders
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show callback because the sheet container is only available to
        // look up once the dialog is shown.
        dialog.setOnShowListener { di ->
            expandBottomSheet(di)
        }
        return dialog
    }

    // Opens the sheet fully expanded and skips the collapsed state
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // If the container is not found, the sheet keeps its default behaviour.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed height.
                skipCollapsed = true
            }
        }
    }

    private fun trackAnalytics(event: AnalyticsEvent) {
        // Both branches send the same OrderMore event to Firebase-style tracking and to
        // AppMetrica. They differ only in the value stored under SelectMain: DesignOrderMore for
        // ADDITIONAL and NewOrder for NEW.
        when (event) {
            AnalyticsEvent.ADDITIONAL -> {
                // requireContext throws if the sheet is detached. This runs only from click
                // handlers while the sheet is on screen.
                AnalyticsTracker.EcommerceTracker.logEvent(requireContext(), AnalyticEvent.OrderMore.toString(), Bundle().apply {
                    putString(AnalyticParameters.SelectMain.displayName, AnalyticParameters.DesignOrderMore.displayName)
                })
                AppMetrica.reportEvent(AnalyticEvent.OrderMore.toString(), AnalyticEvent.OrderMore.buildParams(listOf(AnalyticParameters.DesignOrderMore)))
            }
            AnalyticsEvent.NEW -> {
                AnalyticsTracker.EcommerceTracker.logEvent(requireContext(), AnalyticEvent.OrderMore.toString(), Bundle().apply {
                    putString(AnalyticParameters.SelectMain.displayName, AnalyticParameters.NewOrder.displayName)
                })
                AppMetrica.reportEvent(AnalyticEvent.OrderMore.toString(), AnalyticEvent.OrderMore.buildParams(listOf(AnalyticParameters.NewOrder)))
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes one snapshot of the cached strings. Later updates are not observed. If the
        // snapshot or the add section is null, the title and description fall back to empty
        // strings.
        val strings = helperRepository.observeStrings().value
        val canAddToOrderStrings = strings?.dozakazStrings?.add

        CatalogGridAllRecommendationBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                CanAddToOrderModal(
                    title = canAddToOrderStrings?.title ?: "",
                    description = canAddToOrderStrings?.description ?: "",
                    onClickClose = { dismiss() },
                    onClick = {
                        if (product != null && orderShortList != null) {
                            trackAnalytics(AnalyticsEvent.ADDITIONAL)
                            // A missing point type falls back to Catalog. This sheet is not
                            // dismissed here.
                            fragmentNavigation.showBottomSheet(MasterOrdersListBottomSheet.newInstance(pointType ?: PointTypeBasket.Catalog, product!!, orderShortList!!))
                        }
                    },
                    onClickNew = {
                        onSetAsNewOrder()
                        trackAnalytics(AnalyticsEvent.NEW)
                        dismiss()
                    }
                )
            }
        }
    }
}

/**
 * Lays out the sheet's content. The only state it keeps is the action button state, and every
 * action is passed out through the callbacks.
 */
@Composable
private fun CanAddToOrderModal(title: String, description: String, onClickClose: () -> Unit, onClick: () -> Unit, onClickNew: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        TopBarBottomSheet(text = title, clickClose = { onClickClose() })
        Spacer(modifier = Modifier.height(32.dp))
        // The description is treated as HTML: toSpanned parses it and renderHtmlText draws it at
        // font size 16. An empty description renders nothing visible.
        description.toSpanned().renderHtmlText(
            fontSize = 16f
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Remembered as Enabled and never changed here, so the add button is always enabled. Its
        // Russian label is a literal rather than a cached string.
        val actionButtonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
        ActionButtonText(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            text = "Оформить дозаказ",
            state = actionButtonState,
            onClick = { onClick() }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Plain Text styled as a secondary button. The border and the clip use the same 12dp
        // shape. clickable comes after clip, so the touch feedback stays inside the rounded
        // corners. wrapContentWidth centres the label within the full width.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(
                    border = BorderStroke(
                        width = 1.dp, color = mediumGray
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onClickNew() }
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            text = "Новый заказ",
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Custom(16.sp))
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
