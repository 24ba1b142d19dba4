/*
 * Shows an account-deletion confirmation as a bottom sheet whose content is a Compose screen
 * placed inside a ComposeHostBinding's composeView. onCreateDialog attaches a show listener that
 * configures the sheet's behavior, and onViewCreated sets the Compose content. When the user
 * confirms, the screen asks DeleteAccountViewModel to delete the account: on success it shows a
 * snackbar, logs out, dismisses and opens WelcomeActivity; on failure it shows an error snackbar
 * and dismisses. BottomSheetDismissCallback links the sheet's hidden state back to dismiss.
 */
package ru.renrevo.app.ui.deleteAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import app.res.ResourceIds
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.snackBar
import ru.renrevo.common.ui.core.AppTheme

class DeleteAccountBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    /**
     * Built lazily through viewModelFactory, so it is first created when the user confirms
     * deletion.
     */
    private val viewModel: DeleteAccountViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(DeleteAccountViewModel::class.java)
    }

    // Expands the sheet when shown and dismisses the fragment once the sheet is hidden
    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)
        // If the dialog has no view with that id, the sheet is left unconfigured.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // skipCollapsed, no dragging and no hiding together keep the sheet fully expanded
            // until code dismisses it.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(BottomSheetDismissCallback(this))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Configuration runs each time the dialog is shown, after its views are in place.
        dialog.setOnShowListener {
            configureBottomSheet(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ChangeProtectCodeFragmentBinding {
        return ChangeProtectCodeFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view already inflated by inflateBinding to reach its composeView.
        val binding = ChangeProtectCodeFragmentBinding.bind(view)
        binding.composeView.setContent {
            AppTheme {
                DeleteAccountScreen(
                    onSuccess = {
                        viewModel.requestDeleteAccount(
                            {
                                activity?.snackBar(msg = "Аккаунт успешно удален")
                                // The session is cleared before the sheet closes and the welcome
                                // screen opens.
                                viewModel.logout()
                                dismiss()
                                WelcomeActivity.start(requireContext())
                            },
                            {
                                activity?.snackBar(msg = "Ошибка удаления аккаунта")
                                dismiss()
                            }
                        )
                    },
                    onDismiss = { dismiss() }
                )
            }
        }
    }

    class BottomSheetDismissCallback(
        private val sheet: DeleteAccountBottomSheet
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Every state other than hidden is ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                sheet.dismiss()
            }
        }

        /**
         * Required override, since the callback class declares onSlide abstract.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    companion object
}
