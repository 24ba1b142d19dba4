/*
 * Shows a bottom sheet that asks whether a product should go into an existing order or start a new
 * one. newInstance packs the product, a short order list and an optional failure into the fragment
 * arguments, and lazy properties read them back on first use. onCreateDialog makes the sheet open
 * fully expanded. onViewCreated builds a Compose layout whose title and HTML body come from the
 * helper repository state. The add button passes the arguments on to MasterOrdersListBottomSheet
 * through the navigator, while the new-order text runs a callback the caller sets and then
 * dismisses the sheet; both paths log the choice through reportAnalytics.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.metrica.YandexMetrica
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import resources.StringRes
import javax.inject.Inject
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.extensions.parseHtml
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.ordershort.OrderShort
import si.HelperRepository
import app.res.ResourceIds

class CanAddToOrderBottomSheet : BaseBottomSheet<BottomSheetBinding>() {

    /**
     * Read from the arguments on first access. It is null when arguments are missing or the value
     * is not an IPurchasable, and then the add button does nothing.
     */
    private val productItem: IPurchasable? by lazy {
        arguments?.getSerializable("EXTRA_PRODUCT") as? IPurchasable
    }

    /**
     * Null when the key is absent or the stored value is not a List; a null here also makes the
     * add button return without navigating.
     */
    private val orderShortList: List<OrderShort>? by lazy {
        arguments?.getSerializable("EXTRA_LIST") as? List<OrderShort>
    }

    /**
     * Optional failure that is handed unchanged to MasterOrdersListBottomSheet; it stays null when
     * newInstance received null.
     */
    private val errorBasketNext: Failure? by lazy {
        arguments?.getSerializable("EXTRA_ERROR") as? Failure
    }

    /**
     * Set by the caller and run when the new-order option is tapped, before analytics and
     * dismissal; the default does nothing. It is a plain field and is not kept in the arguments.
     */
    var onSetAsNewOrder: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show listener, so it is applied once the dialog is on screen and
        // its sheet container can be looked up.
        dialog.setOnShowListener { di ->
            expandBottomSheet(di)
        }
        return dialog
    }

    // Opens the sheet fully expanded and skips the collapsed state
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val d = dialogInterface as BottomSheetDialog
        // If no container with ResourceIds.bottomSheet is found, the method returns and the sheet
        // keeps its default behavior state.
        val bottomSheet =
            d.findViewById<FrameLayout>(ResourceIds.bottomSheet) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging down from expanded hides the sheet directly instead of
        // stopping at a collapsed height.
        behavior.skipCollapsed = true
    }


    /**
     * Picks the payload by comparing the argument with the two localized button labels, so callers
     * must pass exactly one of those strings; any other string logs nothing. Both matches send the
     * same OrderMore event to the ecommerce tracker and to YandexMetrica and differ only in the
     * parameter value.
     */
    private fun reportAnalytics(event: String) = when (event) {
        getString(StringRes.make_add_to_order) -> {
            app.analytics2.AnalyticsTracker.EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.OrderMore.toString(),
                Bundle().apply {
                    // The SelectMain key carries DesignOrderMore, which marks the choice to add to
                    // an existing order.
                    putString(
                        AnalyticParameters.SelectMain.displayName,
                        AnalyticParameters.DesignOrderMore.displayName
                    )
                }
            )

            YandexMetrica.reportEvent(
                AnalyticEvent.OrderMore.toString(),
                AnalyticEvent.OrderMore.toParams(listOf(AnalyticParameters.DesignOrderMore))
            )
        }

        getString(StringRes.make_new) -> {
            app.analytics2.AnalyticsTracker.EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.OrderMore.toString(),
                Bundle().apply {
                    // Same SelectMain key as the other branch, but with the NewOrder value.
                    putString(
                        AnalyticParameters.SelectMain.displayName,
                        AnalyticParameters.NewOrder.displayName
                    )
                }
            )

            YandexMetrica.reportEvent(
                AnalyticEvent.OrderMore.toString(),
                AnalyticEvent.OrderMore.toParams(listOf(AnalyticParameters.NewOrder))
            )
        }
        else -> Unit
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): BottomSheetBinding =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once when the view is created. If the state, bank event or description item is
        // null, the title and body fall back to empty strings.
        val stringsCachedAdd = helperRepository.state().value?.bankEvent()?.descriptionItem()

        // Binds to the view that inflateBinding already created instead of inflating a new one.
        BottomSheetBinding.bind(view).apply {
            composeView.setContent {
                AppTheme {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val title = stringsCachedAdd?.title().orEmpty()
                        TitleBottomSheet(
                            title = title,
                            onClose = { dismiss() }
                        )

                        Spacer(modifier = Modifier.height(32.dp))
                        // The description is converted from HTML markup before HtmlText renders it
                        // at 16sp.
                        val text =
                            stringsCachedAdd?.description().orEmpty()
                                .parseHtml()

                        HtmlText(text, fontSize = 16f)

                        Spacer(modifier = Modifier.height(24.dp))

                        val title1 = getString(StringRes.make_add_to_order)
                        // The tap goes on only when both product and list are present; otherwise
                        // it returns silently and logs nothing. This sheet is not dismissed here,
                        // because the navigator opens the order-picker sheet on top.
                        ActionButton(
                            text = title1,
                            onClick = {
                                val product = productItem ?: return@ActionButton
                                val list = orderShortList ?: return@ActionButton
                                val event = getString(StringRes.make_add_to_order)
                                reportAnalytics(event)
                                navigator.navigateTo(
                                    MasterOrdersListBottomSheet.newInstance(
                                        product,
                                        list,
                                        errorBasketNext
                                    )
                                )
                            },
                            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                        )

                        Spacer(modifier = Modifier.height(8.dp))
                        // Styled text that acts as a secondary button. clip comes before clickable
                        // so the press ripple stays inside the 12dp rounded border.
                        Text(
                            text = getString(StringRes.make_new),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .border(
                                    BorderStroke(
                                        width = 1.dp,
                                        color = AppColors.border()
                                    ),
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .clip(RoundedCornerShape(12.dp))
                                .clickable {
                                    // Order here: the caller's callback runs first, then the
                                    // choice is logged, then the sheet closes.
                                    onSetAsNewOrder.invoke()
                                    val event = getString(StringRes.make_new)
                                    reportAnalytics(event)
                                    dismiss()
                                }
                                .wrapContentHeight(Alignment.CenterVertically),
                            textAlign = TextAlign.Center,
                            style = AppTextStyleProvider.textStyle(
                                AppTextStyles.ButtonTextStyle(16.sp)
                            )
                        )

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

        }
    }

    companion object{
        /**
         * bundleOf stores each value under the key that the lazy properties read. The product and
         * the list must be Serializable for getSerializable to return them, and a null failure is
         * stored as null.
         */
        fun newInstance(
            product: IPurchasable,
            listOrders: List<OrderShort>,
            errorBasketNext: Failure?,
        ): CanAddToOrderBottomSheet {
            val bottomSheet = CanAddToOrderBottomSheet()
            bottomSheet.arguments = bundleOf(
                "EXTRA_PRODUCT" to product,
                "EXTRA_LIST" to listOrders,
                "EXTRA_ERROR" to errorBasketNext,
            )
            return bottomSheet
        }
    }
    /**
     * Injected field. It must be set before onViewCreated reads it, otherwise accessing this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var helperRepository: HelperRepository
}
