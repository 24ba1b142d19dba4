/*
 * Shows packing information in a bottom-sheet dialog whose content is drawn with Compose.
 * newInstance stores an optional title and description in the arguments bundle, and lazy
 * properties read them back when the content is first composed. onCreateDialog builds the dialog
 * and hooks expandSheet to its show event, so the sheet opens fully expanded. onViewCreated hosts
 * PackingInfoModal in the inflated ComposeHostBinding and dismisses the sheet when its button is
 * pressed.
 */
package ru.renrevo.app.ui.basket.modal.packinginfo

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.ComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.res.ResourceIds
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class PackingInfoBottomSheet : BaseThemedActivity<ComposeHostBinding>() {

    /**
     * Yields null when the arguments are missing or the key was never put, which newInstance does
     * for a null title.
     */
    private val title by lazy { arguments?.getString("PACKING_INFO_TITLE") }
    private val description by lazy { arguments?.getString("PACKING_INFO_DESCRIPTION") }

    companion object {
        fun newInstance(title: String?, description: String?): PackingInfoBottomSheet {
            return PackingInfoBottomSheet().apply {
                arguments = Bundle().apply {
                    // Null values are left out rather than stored, so a later getString on that
                    // key returns null.
                    title?.let { putString("PACKING_INFO_TITLE", it) }
                    description?.let { putString("PACKING_INFO_DESCRIPTION", it) }
                }
            }
        }
    }

    /**
     * The cast holds because onCreateDialog always returns a BottomSheetDialog. If the bottomSheet
     * view is not found, the sheet keeps its default state.
     */
    private fun expandSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging the sheet down hides it instead of stopping at the
                // collapsed height.
                skipCollapsed = true
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Runs once the dialog is shown, when its sheet container can be looked up.
        dialog.setOnShowListener { expandSheet(it) }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the already inflated view again to reach its composeView.
        val composeView = ComposeHostBinding.bind(view).composeView
        composeView.setContent {
            AppTheme {
                // The modal's only action closes the sheet.
                PackingInfoModal(
                    title = title,
                    description = description,
                    onClick = { dismiss() },
                )
            }
        }
    }
}
