package ru.renrevo.app.ui.profile.personal.surprisebirthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import binding.ComposeHostBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class SurpriseBirthdayBottomSheet : BaseThemedActivity() {
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view is looked up once the dialog is shown. If it is not found, the dialog
        // keeps its default behaviour.
        dialog.setOnShowListener { di ->
            val sheet = di as BottomSheetDialog
            val bottomSheet = sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isFitToContents = true
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    // Dismissing on hidden removes the dialog when the sheet is dragged away,
                    // instead of leaving it open with nothing visible.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }
                })
            }
        }
        return dialog
    }

    override fun c1(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComposeHostBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                // The result is posted on the activity's fragment manager with an empty bundle, so
                // a listener must register there under the same key. It is sent before dismissing.
                SurpriseBirthday(
                    onInProfileClipboardClick = {
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "PROFILE_SURPRISE_REQUEST", bundleOf()
                        )
                        dismiss()
                    },
                    onCancelClick = { dismiss() }
                )
            }
        }
    }

    companion object {

        fun newInstance() = SurpriseBirthdayBottomSheet()
    }
}
