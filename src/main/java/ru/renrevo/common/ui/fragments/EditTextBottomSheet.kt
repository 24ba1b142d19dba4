/*
 * Shows a bottom-sheet dialog holding a Compose text editor, filled from the title, comment and
 * hint that newInstance stores in the arguments. When the dialog appears, the sheet is forced open
 * and a HiddenStateCallback is attached. The close and save actions post a
 * "CLOSE_COMMENT_BOTTOM_SHEET" result or a "SAVE_COMMENT_BOTTOM_SHEET" result (with the text under
 * "COMMENT_MESSAGE") to the activity's fragment manager. Either action then dismisses the sheet.
 */
package ru.renrevo.common.ui.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.common.ui.basecompose.func.EditTextFullScreen

class EditTextBottomSheet : BaseComposeBottomSheet() {

    /**
     * Read lazily so the bundle set by newInstance is used; a missing key gives null, which
     * becomes an empty string for title and comment.
     */
    private val title: String? by lazy { arguments?.getString("EXTRA_TITLE") }
    private val comment: String? by lazy { arguments?.getString("EXTRA_COMMENT") }
    private val hint: String? by lazy { arguments?.getString("EXTRA_HINT") }

    companion object {
        fun newInstance(title: String?, comment: String?, hint: String?) = EditTextBottomSheet().apply {
            arguments = bundleOf(
                "EXTRA_TITLE" to title,
                "EXTRA_COMMENT" to comment,
                "EXTRA_HINT" to hint
            )
        }
    }

    // Opens the sheet fully expanded and reports a swipe-away as closing
    private fun DialogInterface.configureSheet() {
        // The cast holds only for the BottomSheetDialog made in onCreateDialog; any other dialog
        // type would throw here.
        val bottomSheetDialog = this as BottomSheetDialog

        val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(
            com.google.android.material.R.id.design_bottom_sheet
        )

        // If the sheet container is not found, the dialog keeps its default state and no callback
        // is added.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Being hideable lets a downward drag reach STATE_HIDDEN, which the callback turns
            // into a close result.
            behavior.isHideable = true
            behavior.addBottomSheetCallback(
                HiddenStateCallback(this@EditTextBottomSheet)
            )
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Configuration waits until the dialog is shown and runs on every show.
        dialog.setOnShowListener { it.configureSheet() }
        return dialog
    }

    @Composable
    override fun SetContent() {
        // Each result is set before dismiss, so listeners must be registered on the activity's
        // fragment manager, not the child one.
        EditTextFullScreen(
            title = title.orEmpty(),
            onClickClose = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "CLOSE_COMMENT_BOTTOM_SHEET",
                    bundleOf()
                )
                this@EditTextBottomSheet.dismiss()
            },
            onClickSave = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "SAVE_COMMENT_BOTTOM_SHEET",
                    bundleOf(
                        "COMMENT_MESSAGE" to it
                    )
                )
                this@EditTextBottomSheet.dismiss()
            },
            enabled = true,
            comment = comment.orEmpty(),
            hint = hint
        )
    }
}
