/*
 * Shows assembly preference choices in a bottom sheet dialog that opens fully expanded and cannot
 * be dragged or hidden. The dialog hosts a Compose screen that renders the view model's state and
 * forwards user actions back to it. View model events either just dismiss the sheet, or first send
 * the chosen SsgMode to both analytics sinks and then dismiss. On dismissal a fragment result
 * under a fixed request key tells the caller what to do next. That result depends on the checkout
 * flag and on the reportOnDismiss field, which the event handler clears before dismissing.
 */
package ru.renrevo.app.ui.basket.assemblysettings

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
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
import app.ui.binding.BottomSheetComposeHostBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import ru.renrevo.app.ui.basket.assemblysettings.components.AssemblyPreferencesScreen
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.ssg.SsgMode

class AssemblyPreferencesBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    @Inject
    lateinit var analytic: AnalyticsTracker

    /**
     * Set by newInstance. It is false when there are no arguments, and getBoolean also yields
     * false when the key is absent.
     */
    private val fromCheckout by lazy {
        arguments?.getBoolean("FROM_CHECKOUT_FLAG") ?: false
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AssemblyPreferencesViewModel::class.java)
    }

    /**
     * Copied from the latest state on every recomposition so reportClose can use it. It stays null
     * until the first composition, and then no close event is sent.
     */
    private var basketId: Int? = null
    /**
     * Cleared only by SuccessDismissWithAnalytic. This suppresses the close event and turns the
     * non-checkout result into UPDATE_BASKET.
     */
    private var reportOnDismiss = true

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet's container and its behavior can only be reached once the dialog is
            // showing, so expansion waits for the show callback.
            setOnShowListener { dialogInterface ->
                expandBottomSheet(dialogInterface)
            }
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val sheet = di as BottomSheetDialog
        // Material's internal container id. If it is not found, the sheet keeps its default
        // behavior.
        val bottomSheet: FrameLayout? = sheet.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.apply {
                // skipCollapsed with STATE_EXPANDED opens the sheet at full height. The
                // non-draggable and non-hideable flags stop swipe gestures from collapsing or
                // closing it.
                skipCollapsed = true
                isDraggable = false
                isHideable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BottomSheetComposeHostBinding {
        return BottomSheetComposeHostBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebinds to the root that inflateBinding produced.
        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()
            basketId = state.basketId
            // The Unit key starts collection once for the composition's lifetime, so recomposition
            // does not restart it.
            LaunchedEffect(Unit) {
                viewModel.events
                    .collect {
                        when (it) {
                            AssemblyPreferencesEvent.Dismiss -> {
                                dismiss()
                            }
                            is AssemblyPreferencesEvent.SuccessDismissWithAnalytic -> {
                                // This must be cleared before dismiss(), because onDismiss reads
                                // it to pick the result and to decide whether to report a close.
                                reportOnDismiss = false
                                reportSsgChoice(it.basketId, it.selectItem)
                                dismiss()
                            }
                        }
                    }
            }
            AppTheme {
                AssemblyPreferencesScreen(state = state, action = { viewModel.onAction(it) })
            }
        }
    }

    /**
     * Sends the close event to both analytics sinks. Nothing is sent while basketId is null.
     */
    private fun reportClose() {
        basketId?.let { basketId ->
            analytic.trackEvent(
                AnalyticEvent.OrderSetupEsClose.toString(),
                bundleOf(AnalyticParameters.BasketNumber.displayName to basketId)
            )
            AppMetrica.reportEvent(AnalyticEvent.OrderSetupEsClose.toString(), AnalyticEvent.OrderSetupEsClose.buildParams(
                listOf(basketId)
            ))
        }
    }

    /**
     * Uses the basket id carried by the event, not the field.
     */
    private fun reportSsgChoice(basketId: Int?, selectItem: SsgMode) {
        basketId?.let { basketId ->
            when (selectItem) {
                SsgMode.REPLACE_ALL_PRODUCTS -> {
                    analytic.trackEvent(
                        AnalyticEvent.OrderSetupEsReplaceAll.toString(),
                        bundleOf(AnalyticParameters.BasketNumber.displayName to basketId)
                    )
                    AppMetrica.reportEvent(AnalyticEvent.OrderSetupEsReplaceAll.toString(), AnalyticEvent.OrderSetupEsReplaceAll.buildParams(
                        listOf(basketId)
                    ))
                }
                SsgMode.REMOVE_ALL_ITEMS -> {
                    analytic.trackEvent(
                        AnalyticEvent.OrderSetupEsReplaceNone.toString(),
                        bundleOf(AnalyticParameters.BasketNumber.displayName to basketId)
                    )
                    AppMetrica.reportEvent(AnalyticEvent.OrderSetupEsReplaceNone.toString(), AnalyticEvent.OrderSetupEsReplaceNone.buildParams(
                        listOf(basketId)
                    ))
                }
                SsgMode.CUSTOMIZE_PRODUCTS -> {
                    analytic.trackEvent(
                        AnalyticEvent.OrderSetupEsReplaceChosen.toString(),
                        bundleOf(AnalyticParameters.BasketNumber.displayName to basketId)
                    )
                    AppMetrica.reportEvent(AnalyticEvent.OrderSetupEsReplaceChosen.toString(), AnalyticEvent.OrderSetupEsReplaceChosen.buildParams(
                        listOf(basketId)
                    ))
                }
                else -> Unit
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // For example, with fromCheckout false, closing without a choice gives NONE and closing
        // after a choice gives UPDATE_BASKET. With fromCheckout true, the result is
        // NAVIGATE_CHECKOUT in both cases.
        if (reportOnDismiss) {
            reportClose()
            val result =
                if (fromCheckout) AssemblyPreferencesRequestModal.NAVIGATE_CHECKOUT else AssemblyPreferencesRequestModal.NONE
            // The result goes to the activity's fragment manager, so the listener must be
            // registered there under this key.
            requireActivity().supportFragmentManager.setFragmentResult(
                "REQUEST_ASSEMBLY_PREFERENCES_MODAL",
                bundleOf("REQUEST_ASSEMBLY_PREFERENCES_MODAL_PARAM" to result)
            )
        } else {
            val result =
                if (fromCheckout) AssemblyPreferencesRequestModal.NAVIGATE_CHECKOUT else AssemblyPreferencesRequestModal.UPDATE_BASKET
            requireActivity().supportFragmentManager.setFragmentResult(
                "REQUEST_ASSEMBLY_PREFERENCES_MODAL",
                bundleOf("REQUEST_ASSEMBLY_PREFERENCES_MODAL_PARAM" to result)
            )
        }
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Stores the checkout flag in arguments, where the lazy fromCheckout property reads it.
         */
        fun newInstance(fromCheckout: Boolean): AssemblyPreferencesBottomSheet {
            return AssemblyPreferencesBottomSheet().also {
                it.arguments = bundleOf("FROM_CHECKOUT_FLAG" to fromCheckout)
            }
        }
    }
}
