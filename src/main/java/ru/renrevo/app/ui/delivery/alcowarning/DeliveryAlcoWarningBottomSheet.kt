/*
 * Shows a bottom-sheet warning about an alcohol product, configured by a product id, an
 * additional-order flag and a basket point type read from its arguments. On view creation it asks
 * AlcoWarningViewModel to set up the warning. It then renders the view model's state flow through
 * DeliveryAlcoWarningBottomSheetRender, which picks a two-button layout, a one-button layout, a
 * spinner or nothing. Button callbacks either call back into the view model or dismiss the sheet.
 * The sheet also closes itself when the state becomes Idle or the user drags it hidden.
 */
package ru.renrevo.app.ui.delivery.alcowarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding
import app.res.DrawableIds
import app.res.ResourceIds
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.basket.PointTypeBasket
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.Strings
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.core.lightRed

class DeliveryAlcoWarningBottomSheet : BaseThemedActivity<ComposeHostBinding>() {
    /**
     * Read once, on first access. newInstance may store a null id, and orEmpty turns that into a
     * non-null String for addQuantity and buildBasketSetupState.
     */
    private val productId by lazy {
        arguments?.getString(ARG_PRODUCT_ID_ALCO).orEmpty()
    }
    /**
     * getBoolean returns false for a missing key, so this is null only when the whole arguments
     * bundle is null; onViewCreated treats null as false.
     */
    private val isAdditionalOrderMode: Boolean? by lazy {
        arguments?.getBoolean(ARG_ADDITIONAL_ORDER_MODE_ALCO)
    }
    /**
     * The safe cast gives null for a missing or differently typed value; both call sites then fall
     * back to PointTypeBasket.Basket.
     */
    private val pointTypeBasket: PointTypeBasket? by lazy {
        arguments?.getSerializable(ARG_POINT_TYPE_BASKET_ALCO) as? PointTypeBasket
    }

    /**
     * Scoped to this sheet, unlike SelectMethodViewModel in the change-pickup callback, which is
     * scoped to the activity and so outlives this sheet's dismissal.
     */
    private val viewModel: AlcoWarningViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AlcoWarningViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The container view is looked up in the show listener because it only exists once the
        // dialog is shown; if it is not found, the sheet keeps its default behaviour.
        dialog.setOnShowListener { dialogInterface ->
            val parentLayout =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(ResourceIds.bottomSheetContainer)
            if (parentLayout != null) {
                val behaviour = BottomSheetBehavior.from(parentLayout)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsing skipped, a downward drag from expanded goes straight to hidden,
                // which the callback below turns into dismiss.
                behaviour.skipCollapsed = true
                behaviour.addBottomSheetCallback(
                    object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                // Dismissing here removes the dialog itself instead of leaving a
                                // hidden, empty sheet in place.
                                dismiss()
                            }
                        }

                        // Required by the abstract callback; slide progress is not used.
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    },
                )
            }
        }
        return dialog
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before setContent, so the first collected value may already reflect this setup; a
        // null mode counts as false.
        viewModel.setupAlcoWarning(isAdditionalOrderMode ?: false)
        ComposeHostBinding.bind(view).composeView.setContent {
            AppTheme {
                // Loading is the initial value, so the spinner shows until the flow's first
                // emission.
                val state by viewModel.state.collectAsState(DeliveryAlcoWarningState.Loading)
                // Keyed on Unit, so a single collector starts when the content enters composition.
                // Dismissing on Idle is a side effect kept out of recomposition; the Idle branch
                // of the render draws nothing.
                LaunchedEffect(Unit) {
                    viewModel.state.collect {
                        if (it is DeliveryAlcoWarningState.Idle) {
                            dismiss()
                        }
                    }
                }

                // Change-pickup first stores the basket setup state, built from this sheet's view
                // model, in the activity-scoped SelectMethodViewModel. It then dismisses and
                // pushes BasketSetupBottomSheet. Leave-delivery only calls addQuantity and relies
                // on a later Idle state to close the sheet.
                DeliveryAlcoWarningBottomSheetRender(
                    state = state,
                    drawableRes = DrawableIds.alcoWarning,
                    onClickClose = {
                        dismiss()
                    },
                    onClickAdditionalOrder = {
                        handleClose()
                    },
                    onClickChangePickup = {
                        ViewModelProvider(requireActivity(), viewModelFactory)
                            .get(SelectMethodViewModel::class.java)
                            .setBasketSetupState(
                                viewModel.buildBasketSetupState(productId),
                            )
                        dismiss()
                        fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
                    },
                    onClickLeaveDelivery = {
                        viewModel.addQuantity(productId, pointTypeBasket ?: PointTypeBasket.Basket)
                    },
                )
            }
        }
    }

    private fun handleClose() {
        // The state is read at click time. In AlcoholAdditionalOrder the sheet is not dismissed
        // here; it closes only when the view model emits Idle or the user closes it.
        if (viewModel.state.value is DeliveryAlcoWarningState.AlcoholAdditionalOrder) {
            viewModel.recordShowModal(pointTypeBasket ?: PointTypeBasket.Basket)
        } else {
            dismiss()
        }
    }

    companion object {

        private const val ARG_PRODUCT_ID_ALCO = "PRODUCT_ID_ALCO"

        private const val ARG_ADDITIONAL_ORDER_MODE_ALCO = "ADDITIONAL_ORDER_MODE_ALCO"

        private const val ARG_POINT_TYPE_BASKET_ALCO = "POINT_TYPE_BASKET_ALCO"

        /**
         * Every parameter has a default. The flag is always written, so getBoolean reads the
         * stored value rather than the missing-key default.
         */
        fun newInstance(
            productId: String? = null,
            isAdditionalOrderMode: Boolean = false,
            pointTypeBasket: PointTypeBasket? = null,
        ): DeliveryAlcoWarningBottomSheet {
            return DeliveryAlcoWarningBottomSheet().apply {
                arguments = bundleOf(
                    ARG_PRODUCT_ID_ALCO to productId,
                    ARG_ADDITIONAL_ORDER_MODE_ALCO to isAdditionalOrderMode,
                    ARG_POINT_TYPE_BASKET_ALCO to pointTypeBasket,
                )
            }
        }
    }
}

@Composable
fun DeliveryAlcoWarningBottomSheetRender(
    state: DeliveryAlcoWarningState,
    drawableRes: Int,
    onClickClose: () -> Unit,
    onClickAdditionalOrder: () -> Unit,
    onClickChangePickup: () -> Unit,
    onClickLeaveDelivery: () -> Unit
) {
    when(state) {
        is DeliveryAlcoWarningState.AlcoholOrder -> {
            // remember keeps one MutableState across recompositions, and the next statement
            // overwrites its value on every pass; for example, selectDeliveryOrder true shows the
            // first button as Loading.
            val selectDeliveryOrder = remember { mutableStateOf(ActionButtonStates.Enabled) }
            selectDeliveryOrder.value =
                if (state.selectDeliveryOrder) ActionButtonStates.Loading else ActionButtonStates.Enabled
            // Nothing here updates this value, so the change-pickup button always stays Enabled.
            val changePickup = remember {
                mutableStateOf(ActionButtonStates.Enabled)
            }
            AlcoholOrderRender(
                drawableRes = drawableRes,
                title = state.title,
                description = state.description,
                textButton1 = stringResource(Strings.DeliveryAlcoWarning_LeaveOrder),
                textButton2 = stringResource(Strings.DeliveryAlcoWarning_ChangePickup),
                buttonStates = selectDeliveryOrder,
                buttonSecondStates = changePickup,
                onClickClose = onClickClose,
                onClickButton1 = onClickLeaveDelivery,
                onClickButton2 = onClickChangePickup
            )
        }
        is DeliveryAlcoWarningState.AlcoholAdditionalOrder -> {
            AlcoholAdditionalOrderRender(
                drawableRes = drawableRes,
                title = state.title,
                description = state.description,
                isLoading = state.isLoading,
                textButton = stringResource(Strings.DeliveryAlcoWarning_LeaveAdditional),
                onClickClose = onClickClose,
                onClickButton = onClickAdditionalOrder
            )
        }
        DeliveryAlcoWarningState.Loading -> {
            // Shown for the initial collectAsState value and whenever the view model emits
            // Loading.
            ProgressLoading()
        }
        // Draws nothing; closing the sheet on Idle is handled by the collector in onViewCreated.
        DeliveryAlcoWarningState.Idle -> {}
    }
}

@Composable
private fun AlcoholAdditionalOrderRender(
    drawableRes: Int,
    title: String,
    description: String,
    isLoading: Boolean,
    textButton: String,
    onClickClose: () -> Unit,
    onClickButton: () -> Unit
) {
    // Keyed on isLoading, so a new state object is created whenever the flag flips; true maps to
    // Loading and false to Enabled.
    val buttonStates = remember(isLoading) {
        mutableStateOf(
            if (isLoading) ActionButtonStates.Loading else ActionButtonStates.Enabled
        )
    }

    // The wrapper is rebuilt only when the onClickButton instance changes, so
    // DialogBottomSheetRender receives a stable lambda across recompositions.
    val onClickButtonWrapper = remember(onClickButton) {
        {
            onClickButton()
        }
    }

    DialogBottomSheetRender(
        titleBottomSheet = "",
        title = title,
        description = description,
        drawableRes = drawableRes,
        colorTintDrawableRes = lightRed,
        buttonText = textButton,
        buttonStates = buttonStates,
        onClickButton = onClickButtonWrapper,
        onClickClose = onClickClose
    )
}

@Composable
private fun AlcoholOrderRender(
    drawableRes: Int,
    title: String,
    description: String,
    textButton1: String,
    textButton2: String,
    buttonStates: State<ActionButtonStates>,
    buttonSecondStates: State<ActionButtonStates>,
    onClickClose: () -> Unit,
    onClickButton1: () -> Unit,
    onClickButton2: () -> Unit,
) {
    // Same stable-wrapper approach as in AlcoholAdditionalOrderRender, applied to each of the two
    // buttons independently.
    val onClickButton1Wrapper = remember(onClickButton1) {
        {
            onClickButton1()
        }
    }
    val onClickButton2Wrapper = remember(onClickButton2) {
        {
            onClickButton2()
        }
    }
    // Unlike the additional-order layout, this passes the second button's text, state and click,
    // giving a two-button sheet.
    DialogBottomSheetRender(
        titleBottomSheet = "",
        title = title,
        description = description,
        drawableRes = drawableRes,
        colorTintDrawableRes = lightRed,
        buttonText = textButton1,
        buttonStates = buttonStates,
        onClickButton = onClickButton1Wrapper,
        onClickClose = onClickClose,
        buttonSecondText = textButton2,
        buttonSecondStates = buttonSecondStates,
        onClickSecondButton = onClickButton2Wrapper
    )
}

@Composable
private fun ProgressLoading() {
    // The box fills the width and centres the 48dp indicator; the 16dp vertical padding makes the
    // placeholder 80dp tall.
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            Modifier
                .padding(vertical = 16.dp)
                .size(48.dp)
        )
    }
}
