package ru.renrevo.app.ui.promotions

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import javax.inject.Inject
import app.api.AppCache
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.showMessage
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * Shows the outcome of a badge scan; the "RESULT_SCAN_BADGE" argument decides which content is
 * rendered.
 */
class ModalResultScanBadgeBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var helperRepository: AppCache

    private val resultScan by lazy {
        // Null when no arguments were set. Null or any value other than -1 or 2 renders an empty
        // sheet.
        arguments?.getInt("RESULT_SCAN_BADGE")
    }

    private val errorMessage by lazy {
        // Bundle.getInt returns 0 when the key is absent or was stored as null, so a null
        // errorMessage from newInstance reads back as 0, not null.
        arguments?.getInt("errorMessage")
    }

    private val viewModel: ModalResultScanBadgeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ModalResultScanBadgeViewModel::class.java)
    }

    companion object {
        fun newInstance(resultScan: Int, errorMessage: Int?): ModalResultScanBadgeBottomSheet {
            val addPromotionEintsFragment = ModalResultScanBadgeBottomSheet()
            // These keys must match the ones read by the lazy argument properties.
            val bundle = bundleOf("RESULT_SCAN_BADGE" to resultScan, "errorMessage" to errorMessage)
            addPromotionEintsFragment.arguments = bundle
            return addPromotionEintsFragment
        }
    }


    // Dismisses the sheet once it has been swiped away
    class DismissOnHiddenCallback(private val sheet: ModalResultScanBadgeBottomSheet) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Allows state loss so a swipe-away after the host has saved its state does not
                // throw.
                sheet.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The behavior is set up on show, when the dialog's bottom sheet view can be looked up.
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(this, dialogInterface)
        }
        return dialog
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ChangeProtectCodeFragmentBinding {
        return ChangeProtectCodeFragmentBinding.inflate(layoutInflater, parent, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ChangeProtectCodeFragmentBinding.bind(view)

        // Read once per view; later updates to the cached strings are not picked up, and this may
        // be null.
        val strings = helperRepository.observeStrings().value?.qrScan
        // Runs on every view creation, including after recreation.
        viewModel.loadPromotions()

        binding.composeView.setContent {
            RenreVoTheme {
                when (resultScan) {
                    -1 -> {
                        positiveScanBadge(
                            state = viewModel.state.collectAsState().value,
                            strings = strings,
                            onToast = {
                                showMessage(it)
                            },
                            onBack = {
                                dismiss()
                            },
                            trackSuccessfullyAttachedBadgeEvent = {
                                analytics.trackEvent(
                                    AnalyticParameters.SuccessfullyAttachedBadge.displayName,
                                    Bundle().apply { putString(AnalyticParameters.ActionsBadge.displayName, it) })
                            },
                            trackButtonBadgeEvent = {
                                analytics.trackEvent(
                                    AnalyticParameters.SuccessfullyAttachedBadge.displayName,
                                    Bundle().apply { putString(AnalyticParameters.ButtonBadge.displayName, it) })
                            },
                            trackButtonBadgeEvent1 = {
                                analytics.trackEvent(
                                    AnalyticParameters.SuccessfullyAttachedBadge.displayName,
                                    Bundle().apply { putString(AnalyticParameters.ButtonBadge.displayName, it) })
                            }
                        )
                    }

                    // onRepeat only posts a "CLICK_BUTTON" result on the activity's fragment
                    // manager. A listener must be registered there under the same key.
                    2 -> {
                        negativeScanBadge(
                            strings = strings,
                            activity = requireActivity(),
                            onRepeat = {
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "CLICK_BUTTON",
                                    bundleOf("CLICK_BUTTON" to true)
                                )
                            },
                            errorMessage = errorMessage,
                            onDismiss = {
                                dismiss()
                            })
                    }
                }
            }
        }
    }


    private fun configureBottomSheet(sheet: ModalResultScanBadgeBottomSheet, dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // If the container is not found, the default behavior stays in place.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Without a collapsed stop, dragging down hides the sheet, which the callback
                // turns into a dismiss.
                skipCollapsed = true
                addBottomSheetCallback(DismissOnHiddenCallback(sheet))
            }
        }
    }
}
