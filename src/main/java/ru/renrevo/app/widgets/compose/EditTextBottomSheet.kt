/*
 * Shows a text editor in a bottom sheet that opens expanded, set up from an arguments bundle that
 * newInstance fills and the lazy properties read back under the same keys. onCreateDialog keeps
 * the sheet expanded and ties hiding to dismissal. onViewCreated renders the Compose editor and,
 * for a disabled editor, also shows a warning dialog. A save publishes the text as a fragment
 * result on the activity's fragment manager and closes the sheet, while the warning's answer comes
 * back through the activity-scoped ConfirmViewModel.
 */
package ru.renrevo.app.widgets.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import ru.renrevo.app.core.extension.observeViewLifecycle
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.EditTextFullScreen
import ru.renrevo.common.ui.core.AppTheme
import commonres.CommonStringRes

class EditTextBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    private val title: String? by lazy {
        arguments?.getString("EXTRA_TITLE")
    }
    private val warningDescription: String? by lazy {
        arguments?.getString("EXTRA_WARNING_DESCRIPTION")
    }
    private val warningTitle: String? by lazy {
        arguments?.getString("EXTRA_WARNING_TITLE")
    }
    private val placeCallTag: String? by lazy {
        arguments?.getString("EXTRA_PLACE_CALL_TAG")
    }
    private val comment: String? by lazy {
        arguments?.getString("EXTRA_COMMENT")
    }
    private val btnNegative: String? by lazy {
        arguments?.getString("EXTRA_BTN_NEGATIVE")
    }
    /**
     * getBoolean yields false for a missing key, so this is null only when there are no arguments
     * at all.
     */
    private val enabled: Boolean? by lazy { arguments?.getBoolean("EXTRA_ENABLED") }

    private val activatedConfirmationDialog: Boolean? by lazy {
        arguments?.getBoolean("EXTRA_ACTIVATED_CONFIRM")
    }

    /**
     * Set by the caller and invoked only when the warning returns CANCEL; the sheet does not
     * dismiss itself on that path.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet's container view exists only once the dialog is shown, so the behavior is
        // configured here and skipped if the view is not found.
        dialog.setOnShowListener { di ->
            val sheetDialog = di as BottomSheetDialog
            val bottomSheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging down goes straight from expanded to hidden, and
                // HideDismissCallback turns that hidden state into a dismiss.
                behavior.skipCollapsed = true
                behavior.addBottomSheetCallback(HideDismissCallback(this))
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = ChangeProtectCodeFragmentBinding.bind(view)

        // The ViewModel is activity-scoped and may carry other dialogs' results, so only those
        // tagged ENABLED_TAG, the tag set on the warning below, are handled: OK closes the sheet,
        // CANCEL calls dismissCallback.
        observeViewLifecycle(ViewModelProvider(requireActivity(), viewModelFactory).get(ConfirmViewModel::class.java).result) {
            if (it?.tag == "ENABLED_TAG" && it.button == DialogButton.OK) this.dismiss()
            if (it?.tag == "ENABLED_TAG" && it.button == DialogButton.CANCEL) this.dismissCallback?.invoke()
        }

        // Example: newInstance(enabled = false) keeps activatedConfirm at its default true, so the
        // warning appears; passing activatedConfirm = false suppresses it, and an enabled sheet
        // never shows it.
        if (enabled == false && activatedConfirmationDialog == true)
            ConfirmDialogFragment.Builder()
                .setTitle(warningTitle ?: "")
                .setMessage(warningDescription ?: "")
                .setTag("ENABLED_TAG").setOkButtonRes(CommonStringRes.okButtonText).setVerticalButtonText(btnNegative).setCancelVisible(false)
                .build().show(childFragmentManager, "ConfirmationDialog")

        viewBinding.composeView.setContent {
            AppTheme {
                EditTextFullScreen(
                    title = title ?: "",
                    onClickClose = { dismiss() },
                    onClickSave = {
                        requireActivity().supportFragmentManager
                            .setFragmentResult(
                                "EXTRA_RESULT_SAVE_TEXT",
                                bundleOf().apply {
                                    putSerializable("EXTRA_PLACE_CALL_TAG", placeCallTag)
                                    putSerializable("EXTRA_RESULT_SAVE_TEXT", it)
                                }
                            )
                        this.dismiss()
                    },
                    enabled = enabled ?: false,
                    comment = comment ?: ""
                )
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): ChangeProtectCodeFragmentBinding {
        return ChangeProtectCodeFragmentBinding.inflate(layoutInflater, group, false)
    }


    /**
     * Dismisses the fragment when the sheet reaches STATE_HIDDEN, such as after a swipe down;
     * other states and slide offsets are ignored.
     */
    class HideDismissCallback(private val dialogFragment: EditTextBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, bsState: Int) {
            if (bsState == BottomSheetBehavior.STATE_HIDDEN) dialogFragment.dismiss()
        }
    }

    companion object {

        /**
         * placeCallTag is the only required string and enabled has no default; a null title or
         * comment is shown as empty text.
         */
        fun newInstance(
            title: String?,
            warningTitle: String? = null,
            warningDescription: String? = null,
            comment: String? = null,
            enabled: Boolean,
            activatedConfirm: Boolean = true,
            btnNegativeVertical: String? = null,
            placeCallTag: String,
        ): EditTextBottomSheet {

            return EditTextBottomSheet().apply {
                arguments = bundleOf(
                    "EXTRA_TITLE" to title,
                    "EXTRA_WARNING_TITLE" to warningTitle,
                    "EXTRA_WARNING_DESCRIPTION" to warningDescription,
                    "EXTRA_COMMENT" to comment,
                    "EXTRA_ENABLED" to enabled,
                    "EXTRA_ACTIVATED_CONFIRM" to activatedConfirm,
                    "EXTRA_BTN_NEGATIVE" to btnNegativeVertical,
                    "EXTRA_PLACE_CALL_TAG" to placeCallTag
                )
            }
        }
    }

}
