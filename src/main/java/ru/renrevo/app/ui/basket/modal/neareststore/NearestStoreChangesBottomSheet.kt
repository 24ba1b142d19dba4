/*
 * Shows the nearest-store question as a bottom sheet dialog whose content is a Compose view
 * hosting NearestStoreChangesModal. The sheet opens fully expanded. Confirming posts a fragment
 * result on the activity's fragment manager, records an analytics event and then closes;
 * cancelling only closes. The analytics field must be injected before confirm is clicked.
 */
package ru.renrevo.app.ui.basket.modal.neareststore

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.ui.binding.ComposeHostBinding
import app.res.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class NearestStoreChangesBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    companion object {
        /**
         * Takes no arguments, because the sheet reads nothing from a bundle.
         */
        fun newInstance() = NearestStoreChangesBottomSheet()
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ComposeHostBinding =
        ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Expansion runs in the show listener, so it is applied each time this dialog is
            // shown.
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view that inflateBinding already created instead of inflating a second copy.
        ComposeHostBinding.bind(view).composeView.apply {
            setContent {
                AppTheme {
                    NearestStoreChangesModal(
                        onClickConfirm = { confirmNearestStore() },
                        onClickCancel = { dismiss() },
                    )
                }
            }
        }
    }

    private fun confirmNearestStore() {
        // Sends an empty bundle, so only the key carries meaning to any listener registered for it
        // on the activity's fragment manager.
        requireActivity().supportFragmentManager.setFragmentResult("REQUEST_BASKET_NEAREST_STORE_MODAL", bundleOf())
        analytics.trackBasketBlockClose()
        // Closes the sheet only after the result and the event are sent.
        dismiss()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        // If the container is not found, nothing changes and the sheet keeps its default state.
        bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheetContainer)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging down hides the sheet instead of stopping at a
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }
}
