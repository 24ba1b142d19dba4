/*
 * Shows a confirmation for deleting a promo code as a bottom sheet that opens fully expanded, with
 * its body drawn by Compose. onCreateDialog builds the dialog and forces the expanded state once
 * it is shown. inflateBinding supplies the host layout, and onViewCreated binds it and sets the
 * composable content. Delete dismisses and then posts an empty result under
 * "REQUEST_DELETE_PROMO_CODE_MODAL" to the activity's fragment manager. Cancel only dismisses, so
 * listeners get no result.
 */
package ru.renrevo.app.ui.basket.modal.promocode

import app.res.ResourceIds
import app.ui.binding.ComposeHostBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmPromoCodeBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet container is looked up inside the show listener, once the dialog is showing.
        // If no view matches the id, the sheet keeps its default behavior.
        dialog.setOnShowListener { di ->
            val sheetDialog = di as BottomSheetDialog
            val bottomSheet =
                sheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down from expanded hides the sheet instead of
                // stopping at the collapsed peek height.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ComposeHostBinding {
        // Passing false uses the parent only for layout params and leaves attaching the view to
        // the caller.
        return ComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebinds the view that inflateBinding produced so the compose host inside it can be
        // reached.
        val composeView = ComposeHostBinding.bind(view).composeView
        composeView.setContent {
            AppTheme {
                ConfirmPromoCodeModal(onClickDelete = {
                    dismiss()
                    // Report the confirmed deletion to the fragment result listener
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "REQUEST_DELETE_PROMO_CODE_MODAL", bundleOf()
                    )
                }, onClickCancel = {
                    dismiss()
                })
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the sheet carries no state into its content.
         */
        fun newInstance(): ConfirmPromoCodeBottomSheet {
            return ConfirmPromoCodeBottomSheet()
        }
    }
}
