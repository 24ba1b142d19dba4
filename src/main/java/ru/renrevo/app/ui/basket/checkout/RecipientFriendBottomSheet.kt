/*
 * Shows a bottom sheet whose Compose content takes a title, a text and detail items from the
 * helper repository's current state. When the dialog appears, it opens the sheet fully expanded
 * with the collapsed state skipped. Hiding the sheet by dragging, or either callback from the
 * Compose screen, calls x4.
 */
package ru.renrevo.app.ui.basket.checkout

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import app.ui.binding.ComposeHostBinding as RecipientFriendBinding
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.core.AppTheme
import repository.HelperRepository
import model.DescriptionItem

class RecipientFriendBottomSheet : BaseBottomSheet() {

    /**
     * This must be injected before onViewCreated runs, because that method reads its state flow;
     * reading a lateinit var that was never set throws.
     */
    @Inject
    lateinit var helperRepository: HelperRepository

    companion object {
        fun newInstance(): RecipientFriendBottomSheet {
            return RecipientFriendBottomSheet()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup waits until the dialog is shown, so that the dialog's design_bottom_sheet
        // container can be looked up.
        dialog.setOnShowListener { di ->
            setupBottomSheet(di)
        }
        return dialog
    }

    private fun setupBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Because collapsing is skipped, dragging the sheet down takes it straight to hidden
            // instead of stopping at the peek height.
            behavior.skipCollapsed = true
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        x4()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): RecipientFriendBinding {
        return RecipientFriendBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This reads one snapshot; later emissions of the flow do not update the sheet's content.
        val  helperState = helperRepository.stateFlow().value
        // A null anywhere in this chain leaves title, description or body null, and the screen
        // receives that null as is.
        val helperContent = helperState?.content()

        val title: String? = helperContent?.description()?.title()
        val description: String? = helperContent?.description()?.text()
        val  descriptionBody: List<DescriptionItem>? = helperContent?.details()?.descriptionBody()

        val binding = RecipientFriendBinding.bind(view)
        binding.composeView.setContent {
            AppTheme {
                // Both callbacks call x4, the same call made when the sheet is dragged hidden.
                showRecipientFriendScreen(title, description, descriptionBody, { x4() }, { x4() })
            }
        }
    }

}
