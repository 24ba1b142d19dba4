/*
 * Shows a bottom sheet that reads optional basket presets from its arguments, passes them to the
 * view model as one initial event, and hosts a Compose screen driven by the view model's state.
 * The companion's create writes each given parameter under its own key, and the lazy properties
 * read them back, with absent keys becoming null. View model effects either close the sheet or, on
 * success, post a fragment result, show a snackbar and close it. On show, the sheet is forced
 * fully expanded and fixed in place.
 */
package ru.renrevo.app.ui.basket.presetup

import app.ui.binding.ComposeHostBinding

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.time.LocalDateTime

import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupEffect
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupEvent
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupNavigate
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupScreen
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.snackBar
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.basket.BasketBlockType

class BasketPreSetupBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    companion object {
        /**
         * Null parameters are left out of the bundle so the reader can tell "not given" from a
         * default. For example, shopId = null adds no key, so shopId later reads as null rather
         * than 0.
         */
        fun create(
            blockType: BasketBlockType? = null,
            isExpress: Boolean? = null,
            isDelivery: Boolean? = null,
            orderDate: LocalDateTime? = null,
            shopId: Int? = null,
            fromNavigate: BasketPreSetupNavigate?
        ) = BasketPreSetupBottomSheet().apply {
            arguments = Bundle().apply {
                blockType?.let { putSerializable(PARAM_BLOCK_TYPE, it) }
                isExpress?.let { putBoolean(PARAM_IS_EXPRESS, it) }
                isDelivery?.let { putBoolean(PARAM_IS_DELIVERY, it) }
                orderDate?.let { putSerializable(PARAM_ORDER_DATE, it) }
                shopId?.let { putInt(PARAM_SHOP_ID, it) }
                fromNavigate?.let { putSerializable(PARAM_FROM_NAVIGATE, it) }
            }
        }
        private const val PARAM_BLOCK_TYPE = "PARAM_BLOCK_TYPE"
        private const val PARAM_IS_EXPRESS = "PARAM_IS_EXPRESS"
        private const val PARAM_IS_DELIVERY = "PARAM_IS_DELIVERY"
        private const val PARAM_ORDER_DATE = "PARAM_ORDER_DATE"
        private const val PARAM_SHOP_ID = "PARAM_SHOP_ID"
        private const val PARAM_FROM_NAVIGATE = "PARAM_FROM_NAVIGATE"
    }

    private val blockType: BasketBlockType? by lazy {
        // No containsKey check is needed here: getSerializable yields null for a missing key, and
        // as? turns a value of another type into null too.
        arguments?.getSerializable(PARAM_BLOCK_TYPE) as? BasketBlockType
    }

    private val isExpress: Boolean? by lazy {
        // The containsKey guard matters because getBoolean returns false for a missing key, which
        // would turn "not given" into false.
        arguments?.takeIf { it.containsKey(PARAM_IS_EXPRESS) }?.getBoolean(PARAM_IS_EXPRESS)
    }

    private val isDelivery: Boolean? by lazy {
        arguments?.takeIf { it.containsKey(PARAM_IS_DELIVERY) }?.getBoolean(PARAM_IS_DELIVERY)
    }

    private val orderDate: LocalDateTime? by lazy {
        arguments?.takeIf { it.containsKey(PARAM_ORDER_DATE) }?.getSerializable(PARAM_ORDER_DATE) as? LocalDateTime
    }

    private val shopId: Int? by lazy {
        // getInt would return 0 for a missing key, so the guard keeps an absent shop as null.
        arguments?.takeIf { it.containsKey(PARAM_SHOP_ID) }?.getInt(PARAM_SHOP_ID)
    }

    private val fromNavigate: BasketPreSetupNavigate? by lazy {
        arguments?.getSerializable(PARAM_FROM_NAVIGATE) as? BasketPreSetupNavigate
    }

    private val viewModel: BasketPreSetupViewModel by lazy {
        // Built on first access through the inherited viewModelFactory, so it is first touched in
        // onViewCreated.
        ViewModelProvider(this, viewModelFactory)[BasketPreSetupViewModel::class.java]
    }


    /**
     * Runs from the show listener because the design_bottom_sheet view is only found once the
     * dialog is shown. If the view is missing, nothing is changed.
     */
    private fun setupBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                // With collapse skipped, dragging off and hiding disabled, the user cannot swipe
                // the sheet away. It closes only through dismiss() calls in the effect handler.
                skipCollapsed = true
                isDraggable = false
                isHideable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(::setupBottomSheet)
        }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ComposeHostBinding =
        ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Sent before the content is set, on every onViewCreated, so a recreated view sends
            // the initial params again.
            onAction(
                BasketPreSetupEvent.InitialParams(
                    type = blockType,
                    isExpress = isExpress,
                    isDelivery = isDelivery,
                    orderDate = orderDate,
                    shopId = shopId
                )
            )
        }
        ComposeHostBinding.bind(view).composeView.setContent {
            val state = viewModel.state.collectAsState()
            // The Unit key starts collection once when this content enters composition and cancels
            // it when the content leaves.
            LaunchedEffect(Unit) {
                viewModel.events.collect { event ->
                    when (event) {
                        BasketPreSetupEffect.DismissModal -> dismiss()
                        is BasketPreSetupEffect.OnSuccessRequest -> {
                            // The result is posted only when the sheet was opened from that
                            // navigate source. A listener must use the same request key string to
                            // receive it.
                            if (fromNavigate == BasketPreSetupNavigate.SHOP_ALL_REMAINS_FRAGMENT) {
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "REQUEST_BASKET_PRE_SETUP_TO_SHOP_ALL", bundleOf()
                                )
                            }
                            event.snackBarText?.let { txt ->
                                requireActivity().snackBar(msg = txt, action = "OK")
                            }
                            // The snackbar is shown on the host activity, so the message stays
                            // visible after the sheet closes.
                            dismiss()
                        }
                    }
                }
            }
            AppTheme {
                // state.value is read on each recomposition, and every user action is forwarded to
                // the same onAction entry point used for the initial params.
                BasketPreSetupScreen(state.value.ui) { viewModel.onAction(action = it) }
            }
        }
    }
}
