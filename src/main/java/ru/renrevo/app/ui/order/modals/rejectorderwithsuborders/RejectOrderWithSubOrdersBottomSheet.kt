/*
 * Shows a confirmation bottom sheet for rejecting an order together with its sub-orders, with its
 * body drawn in Compose inside a view-binding host. The order id arrives in the arguments bundle
 * set by newInstance, and the confirm button passes it to the view model's rejectOrders. A
 * collector started from the composition watches the view model's button state and turns it into
 * button updates, a fragment result or closing the sheet. onCreateDialog makes the sheet open
 * fully expanded, and the description text is read from the cached strings in helperRepository.
 */
package ru.renrevo.app.ui.order.modals.rejectorderwithsuborders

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.api.AppCache
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import javax.inject.Inject
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray

/**
 * Модальное окно подтверждения отказа от заказа с дозаказами
 * Input параметры передаются через newInstance
 */
class RejectOrderWithSubOrdersBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {

    /**
     * Read during composition for the description, so it must be injected before onViewCreated
     * runs; reading an unset lateinit throws.
     */
    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Null when the sheet was built without newInstance or without this key; it is passed
     * unchanged to rejectOrders.
     */
    private val orderId by lazy { arguments?.getString(EXTRA_ORDER_ID) }

    /**
     * Built once on first access with viewModelFactory, so the click handler and the collector
     * share one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[RejectOrderWithSubOrdersViewModel::class.java]
    }

    companion object {
        /**
         * The same key writes the bundle in newInstance and reads it in orderId, so both must stay
         * in step.
         */
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        fun newInstance(orderId: String): RejectOrderWithSubOrdersBottomSheet =
            RejectOrderWithSubOrdersBottomSheet().apply {
                arguments = bundleOf(EXTRA_ORDER_ID to orderId)
            }
    }

    /**
     * Passes false for attach, so the inflated root is returned without being added to parent.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the already inflated root again to reach its composeView.
        CatalogGridAllRecommendationBinding.bind(view).apply {
            composeView.setContent {
                RenreVoTheme {
                    // The local button state starts as Enabled and changes only when the flow
                    // emits Loading or null.
                    val buttonStates = remember { mutableStateOf(ActionButtonStates.Enabled) }

                    // The collector maps each button state from the view model to a screen action.
                    // Loading is copied into the local button state and null (a failed cancel)
                    // re-enables it; Disabled and Enabled both close the sheet.
                    DisposableEffect(Unit) {
                    // Collection runs only while the lifecycle is at least STARTED. The job is
                    // kept so that onDispose can stop it, and the Unit key means it starts once
                    // per entry into composition.
                    val collectJob = lifecycleScope.launchWhenStarted {
                        viewModel.buttonState.collect { states ->
                            when (states) {
                                null -> buttonStates.value = ActionButtonStates.Enabled
                                ActionButtonStates.Disabled -> dismiss()
                                ActionButtonStates.Loading -> { buttonStates.value = ActionButtonStates.Loading }
                                ActionButtonStates.Enabled -> {
                                    // The result carries an empty bundle, so a listener learns
                                    // only that the rejection finished. It must register under
                                    // exactly this key on the activity's fragment manager.
                                    requireActivity().supportFragmentManager.setFragmentResult(
                                        "CANCEL_REJECT_ORDER_WITH_SUBORDERS",
                                        bundleOf()
                                    )
                                    // Dismissed only after the result is posted, so the listener
                                    // is notified even though the sheet closes.
                                    dismiss()
                                }
                                // The view model never sends Selected.
                                ActionButtonStates.Selected -> Unit
                            }
                        }
                    }
                    // Cancelling here stops the collector when the content leaves composition, so
                    // dismiss is not called again on a view that is gone.
                    onDispose { collectJob.cancel() }
                    }

                    // If any link in this chain is null, modalReject is null, and description then
                    // falls back to an empty string, so the Text still renders.
                    val modalReject = helperRepository.observeStrings().value?.dozakazStrings?.modalCancelDoz
                    val description = modalReject?.description.orEmpty()

                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                           Spacer(modifier = Modifier.height(16.dp))

                        // The icon has no content description and is centred on its own, while the
                        // rest of the column is aligned to the start.
                        Icon(painterResource(
                            DrawableIds.icon_error_orange),
                            null,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            tint = mediumGray
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = description,
                            style = getStyleText(TextSize.Title(18.sp)),
                            textAlign = TextAlign.Center
                        )

                        // Below this gap, the confirm button calls rejectOrders with the possibly
                        // null orderId on each tap and is given buttonStates, so it reflects
                        // Loading while the request runs.
                        Spacer(modifier = Modifier.height(24.dp))

                        // Кнопка подтверждения отказа
                        ActionButtonText(
                            text = getString(MainResourceIds.cancel),

                            onClick = { viewModel.rejectOrders(orderId) },
                            state = buttonStates,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                        )

                        // The text below closes the sheet directly without calling the view model,
                        // so no fragment result is posted on that path.
                        Spacer(modifier = Modifier.height(8.dp))

                        // Кнопка закрытия окна без отказа
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .border(
                                    BorderStroke(1.dp, mediumGray),
                                    RoundedCornerShape(12.dp)
                                )
                                .clip(RoundedCornerShape(12.dp))
                                .clickable { dismiss() }
                                .wrapContentHeight(Alignment.CenterVertically),
                            text = getString(MainResourceIds.no_cancel),
                            style = getStyleText(TextSize.Semibold(16.sp)),
                            textAlign = TextAlign.Center
                        )

                        // Bottom gap that keeps the last button clear of the sheet's lower edge.
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }
        }
    }

    /**
     * Only adjusts the dialog built by the superclass; the sheet content still comes from
     * onViewCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialogInstance = super.onCreateDialog(savedInstanceState)
        // Runs each time the dialog is shown, because the sheet view can be looked up only once
        // the dialog is showing.
        dialogInstance.setOnShowListener { dialog ->
            val sheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the standard Material sheet container is not found, the dialog keeps its default
            // behaviour.
            sheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opens fully expanded so both buttons are visible at once.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With the collapsed stop skipped, dragging the sheet down hides it instead of
                // leaving it half open.
                behavior.skipCollapsed = true
            }
        }

        return dialogInstance
    }
}
