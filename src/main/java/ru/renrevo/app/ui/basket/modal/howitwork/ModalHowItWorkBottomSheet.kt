package ru.renrevo.app.ui.basket.modal.howitwork

import app.analytics2.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ChangeProtectCodeFragmentBinding
import io.appmetrica.analytics.AppMetrica
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class ModalHowItWorkBottomSheet : BaseThemedActivity() {

    companion object {
        private const val KEY_TYPE_MODAL_DIALOG = "type_modal_dialog"

        /**
         * Enums are Serializable, so the type can be stored in the arguments bundle.
         */
        fun newInstance(typeModal: HowItWorkType) = ModalHowItWorkBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_TYPE_MODAL_DIALOG, typeModal)
            }
        }
    }

    /**
     * Null when arguments are missing or hold something other than a HowItWorkType. onViewCreated
     * then dismisses without setting content.
     */
    private val typeModal: HowItWorkType? by lazy {
        arguments?.getSerializable(KEY_TYPE_MODAL_DIALOG) as? HowItWorkType
    }

    private fun updateAnalytics() {
        // A null type maps to no parameter, so no event is reported.
        val typeEvent = when (typeModal) {
            HowItWorkType.NO_DATE -> AnalyticParameters.BasketSetupInfoGeneral
            HowItWorkType.EXPRESS_DELIVERY -> AnalyticParameters.BasketSetupInfoExpressDostavka
            HowItWorkType.PRE_DELIVERY -> AnalyticParameters.BasketSetupInfoPredzakazDostavka
            HowItWorkType.EXPRESS_PICKUP -> AnalyticParameters.BasketSetupInfoExpressSelfPickup
            HowItWorkType.PRE_PICKUP -> AnalyticParameters.BasketSetupInfoPredzakazSelfPickup
            else -> null
        }
        typeEvent?.let {
            val nameEvent = typeEvent.displayName
            AppMetrica.reportEvent(nameEvent)
            AnalyticsTracker.EcommerceTracker.trackInfoClick(requireContext(), nameEvent)
        }
    }

    /**
     * The sheet is configured in the show listener because the bottom sheet view is looked up from
     * the shown dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { di -> configureBottomSheet(di) }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAnalytics()
        val binding = ChangeProtectCodeFragmentBinding.bind(view)

        // Express types also report a Prompts event with ExpressOrder, in addition to the per-type
        // event sent by updateAnalytics.
        if (typeModal == HowItWorkType.EXPRESS_DELIVERY || typeModal == HowItWorkType.EXPRESS_PICKUP) {
            AppMetrica.reportEvent(
                AnalyticEvent.Prompts.toString(),
                AnalyticEvent.Prompts.buildParams(listOf(AnalyticParameters.ExpressOrder))
            )
        }

        // The view model is scoped to the activity, so it is shared across that activity's screens
        // rather than owned by this sheet.
        val viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[HowItWorkViewModel::class.java]
        typeModal?.let { typeModal ->
            binding.composeView.setContent {
                val state by viewModel.uiState.collectAsState()
                viewModel.setType(typeModal)

                AppTheme {
                    showDialogBottomSheet(
                        state = state,
                        onClick = { name, url ->
                            fragmentNavigation.navigateTo(
                                AboutFragment.newInstance(name, url)
                            )
                        },
                        onTimeout = {
                            dismiss()
                        },
                        onFailure = {
                            showFailureMessage(it)
                        }
                    )
                }
            }
        } ?: run {
            // With no valid type there is nothing to render, so the sheet closes immediately.
            dismiss()
        }
    }

    private fun configureBottomSheet(di: DialogInterface) {
        // This cast assumes onCreateDialog returned a BottomSheetDialog. Any other dialog type
        // throws ClassCastException.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            sheetBehavior.O0(true)
            sheetBehavior.C0(false)
            sheetBehavior.H0(false)
            sheetBehavior.P0(BottomSheetBehavior.STATE_EXPANDED)
            sheetBehavior.Y(BottomSheetStateListener(this))
        }
    }

    /**
     * Dismisses once the sheet reaches STATE_HIDDEN, so a hidden sheet does not leave the dialog
     * open. Other states are ignored.
     */
    class BottomSheetStateListener(val sheet: ModalHowItWorkBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> sheet.dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
}
