/*
 * Shows a bottom-sheet dialog that hosts a Compose comment-edit modal and sends the user's choice
 * back as a fragment result carrying a place tag. newInstance stores the tag in the arguments, and
 * placeTag reads it lazily. When the dialog is shown, setupBottomSheet expands the sheet and
 * dismisses the dialog once the sheet is hidden. The edit and delete actions each post a result
 * under their own request key and then dismiss.
 */
package ru.renrevo.app.ui.order.modals.commenteditmodal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.ui.binding.BottomSheetComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.res.ResourceIds
import ru.renrevo.app.ui.order.modals.commenteditmodal.components.CommentEditModal
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme

class CommentEditBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * Links the sheet's hidden state to the dialog: reaching STATE_HIDDEN calls dismiss on the
     * owning sheet, and sliding is ignored.
     */
    private class DismissOnHideCallback(
        private val sheet: CommentEditBottomSheet,
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                sheet.dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    companion object {
        private const val KEY_PLACE_TAG_COMMENT_EDIT_MODAL = "PLACE_TAG_COMMENT_EDIT_MODAL"

        /**
         * The tag is the only argument, and it is returned unchanged in both results.
         */
        fun newInstance(placeTag: String): CommentEditBottomSheet =
            CommentEditBottomSheet().apply {
                val args = Bundle().apply {
                    putString(KEY_PLACE_TAG_COMMENT_EDIT_MODAL, placeTag)
                }
                arguments = args
            }

        // Expands the sheet and dismisses the fragment once the sheet is hidden.
        private fun setupBottomSheet(
            this_: CommentEditBottomSheet, di: DialogInterface
        ) {
            // The cast holds because onCreateDialog returns a BottomSheetDialog; any other
            // DialogInterface would throw ClassCastException.
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.designBottomSheet)

            // If the design bottom sheet view isn't found, default behaviour stays and no hide
            // callback is added.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed set, dragging down from expanded goes straight to hidden,
                    // which then triggers dismissal.
                    skipCollapsed = true
                    addBottomSheetCallback(DismissOnHideCallback(this_))
                }
            }
        }
    }

    /**
     * Resolves to null when no argument was set, and that null goes into the result bundles
     * unchanged.
     */
    private val placeTag: String? by lazy {
        arguments?.getString(KEY_PLACE_TAG_COMMENT_EDIT_MODAL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // setupBottomSheet lives in the companion, so the instance has to be passed in explicitly.
        val this_ = this
        dialog.setOnShowListener { di ->
            setupBottomSheet(this_, di)
        }
        return dialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): BottomSheetComposeHostBinding = BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            AppTheme {
                CommentEditModal(
                    {
                        // Results go to the activity's fragment manager, so a listener must be
                        // registered there under this request key.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "EDIT_COMMENT_EDIT_MODAL",
                            bundleOf(KEY_PLACE_TAG_COMMENT_EDIT_MODAL to placeTag)
                        )
                        dismiss()
                    },
                    {
                        // Delete uses its own request key with the same tag payload.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "DELETE_COMMENT_EDIT_MODAL",
                            bundleOf(KEY_PLACE_TAG_COMMENT_EDIT_MODAL to placeTag)
                        )
                        dismiss()
                    },
                )
            }
        }
    }
}
