/*
 * Shows a bottom sheet that is forced to the expanded state once its dialog appears and is watched
 * for hiding. Hiding the sheet, or tapping the button or the icon, dismisses it. onCreateDialog
 * wires the sheet behavior when the dialog is shown, while onCreateView attaches the click
 * handlers to the inflated binding.
 */
package ru.renrevo.app.ui.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ActionButtonBinding
import app.res.ResourceIds
import ru.renrevo.app.widgets.BaseThemedActivity

class HowItWorkBottomSheetFragment : BaseThemedActivity<ActionButtonBinding>() {

    /**
     * Bottom sheet callback that holds the outer fragment so a swipe to the hidden state can close
     * it.
     */
    private inner class DismissOnHideCallback(
        val fragment: HowItWorkBottomSheetFragment,
    ) : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        // A hidden sheet dismisses the fragment.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Any state other than STATE_HIDDEN, such as expanded or dragging, is ignored.
            if (newState != BottomSheetBehavior.STATE_HIDDEN) return
            fragment.getListener()
            fragment.dismiss()
        }
    }

    companion object

    private fun dismissSheet() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        // The behavior is configured only when the dialog is shown, and only if the sheet is found
        // by its resource id.
        onCreateDialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<FrameLayout>(ResourceIds.bottomSheetId)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opens the sheet at full height rather than in a partial state.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.addBottomSheetCallback(DismissOnHideCallback(this@HowItWorkBottomSheetFragment))
            }
        }
        return onCreateDialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ActionButtonBinding =
        ActionButtonBinding.inflate(layoutInflater, parent, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        if (onCreateView != null) {
            // Binds the superclass view only when it is non-null; a null view gets no click
            // handlers.
            val bind = ActionButtonBinding.bind(onCreateView)
            bind.button.setOnClickListener { dismissSheet() }
            bind.icon.setOnClickListener { dismissSheet() }
        }
        return onCreateView
    }

    fun getListener(): Listener? = null

    interface Listener
}
