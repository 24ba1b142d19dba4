/*
 * Shows a bottom sheet that hosts a Compose screen for an email notification setting, driven by a
 * view model's state and one-off events. newInstance stores a NotificationSettingUpdate in the
 * arguments, and payload reads it back lazily. User actions from the screen go to the view model.
 * Collected events close the sheet, open a web page, or on success publish the payload as a
 * fragment result and then dismiss.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetComposeHostBinding
import kotlinx.coroutines.launch
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.user.NotificationSettingUpdate

class SettingsEmailBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SettingsEmailViewModel::class.java]
    }

    private val payload by lazy {
        // The as? cast gives null when the argument is missing or has another type, so a Success
        // result can carry null.
        arguments?.getSerializable("PARAM_DATA_PAYLOAD") as? NotificationSettingUpdate
    }

    // Configures the sheet's behaviour once the dialog is shown
    private fun expandSheet(dialogInterface: DialogInterface) {
        // The cast holds on the path set up in onCreateDialog, which installs this method as the
        // show listener of a BottomSheetDialog.
        val d = dialogInterface as BottomSheetDialog
        val sheetContainer =
            d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        // The container is looked up after show, when the layout exists; if it is absent, the
        // sheet keeps its default behaviour.
        if (sheetContainer != null) {
            val behavior = BottomSheetBehavior.from(sheetContainer)
            // Together these settings keep the sheet open and fully expanded, with no collapsed
            // stop, no dragging and no swipe-to-hide.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { expandSheet(it) }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): BottomSheetComposeHostBinding =
        BottomSheetComposeHostBinding.inflate(layoutInflater, container, false)

    private fun handleEvent(event: SettingsEmailEvent) {
        when (event) {
            SettingsEmailEvent.Dismiss -> {
                dismiss()
            }

            SettingsEmailEvent.OpenBrowserPersonalPolicy -> {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://policy.example/html/pda/pda_rule.html")
                )
                startActivity(browserIntent)
            }

            SettingsEmailEvent.Success -> {
                // A listener must register under this same key on the activity's
                // supportFragmentManager. The payload is passed back unchanged and is not built
                // from the screen's state.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "REQUEST_NOTIFICATION_SETTINGS_EMAIL_MODAL",
                    bundleOf(
                        "NOTIFICATION_EMAIL_RESULT_DATA" to payload
                    )
                )
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops whenever the view falls below STARTED and resumes when it returns,
            // so dismiss and startActivity run only while the view is started.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { handleEvent(it) }
            }
        }

        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            // Every emission of the state recomposes the screen.
            val state by viewModel.state.collectAsState()

            RenreVoTheme {
                SettingsEmailScreen(state) { action -> viewModel.onAction(action) }
            }
        }
    }

    companion object {
        fun newInstance(
            payload: NotificationSettingUpdate
        ) = SettingsEmailBottomSheet().apply {
            // This key must match the one read by payload.
            arguments = bundleOf(
                "PARAM_DATA_PAYLOAD" to payload
            )
        }
    }
}
