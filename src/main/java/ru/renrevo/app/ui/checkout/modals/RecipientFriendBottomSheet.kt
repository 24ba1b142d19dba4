/*
 * Shows a bottom sheet whose Compose content displays friend-recipient texts taken from the cached
 * strings. onCreateDialog attaches a show listener that calls configureSheet, so the sheet opens
 * expanded and the fragment is dismissed once the sheet is hidden. inflateBinding supplies the
 * host layout, and onViewCreated reads the strings and sets the screen content.
 */
package ru.renrevo.app.ui.checkout.modals

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.BottomSheetComposeHostBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import app.api.AppCache
import app.res.ResourceIds
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class RecipientFriendBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * Must be injected before onViewCreated runs, or reading this lateinit property throws.
     */
    @Inject
    lateinit var helperRepository: AppCache

    companion object Factory {
        fun create(): RecipientFriendBottomSheet {
            return RecipientFriendBottomSheet()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Configuration is deferred to the show listener so it runs against the dialog's views
        // after it is displayed.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { di -> configureSheet(di) }
        }
    }

    // Opens the sheet expanded and dismisses the fragment once the sheet is hidden
    private fun configureSheet(di: DialogInterface) {
        // If the container is not found, the let block is skipped and the sheet keeps its default
        // behavior.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(ResourceIds.bottomSheetContainer)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsing skipped, dragging down goes straight to hidden, which triggers the
            // dismiss below.
            behavior.skipCollapsed = true
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // no-op
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
            })
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): BottomSheetComposeHostBinding {
        // Passing false leaves attaching the root view to the caller.
        return BottomSheetComposeHostBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the current value once, so later string updates do not refresh the content; a null
        // anywhere in the chain makes the texts null.
        val strings = helperRepository.observeStrings().value
        val modalHeader = strings?.modalFriend?.friendModalHead
        val title = modalHeader?.title
        val subtitle = modalHeader?.description
        val modalBody = strings?.modalFriend?.friendModalBody?.description

        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                showRecipientFriendScreen(
                    title,
                    subtitle,
                    modalBody,
                    { dismiss() },
                    { dismiss() },
                )
            }
        }
    }
}
