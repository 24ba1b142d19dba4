/*
 * Hosts a Compose notification-settings screen inside a view-based fragment: view model state is
 * drawn by the screen, and user input goes back through onAction. One-shot events from
 * viewModel.actions become navigation. They can open the system settings page, show bottom sheets
 * or confirmation dialogs, or pop back. Sheet results come back as activity-level fragment
 * results, and dialog results through the activity-scoped ConfirmViewModel. Both paths end in an
 * OnChangeSelected action, except the group-info dialog, which only shows a message. onResume
 * re-sends the system notification flag so the state follows changes made outside the app.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ComposeBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import app.dialog.DialogResult
import kotlinx.coroutines.launch
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.notificationsEnabled
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.profile.settings_notifications.modals.email.SettingsEmailBottomSheet
import ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker.ReminderPickerBottomSheet
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.user.NotificationSettingUpdate
import ru.renrevo.core.model.user.NotificationSettingsAlert

class NotificationSettingsFragment: BindingFragment<ComposeBinding>() {

    /**
     * Scoped to this fragment, unlike the ConfirmViewModel below, which is fetched from the
     * activity so dialog results outlive the dialog fragment.
     */
    private val viewModel: NotificationSettingsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NotificationSettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Kept in binding so onViewCreated can reach composeView.
        return ComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both result keys live on the activity's fragment manager, so a stored result is cleared
        // here rather than being handed to a later instance of this screen.
        requireActivity().supportFragmentManager.clearFragmentResult("REQUEST_NOTIFICATION_REMINDER_PICKER_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResult("REQUEST_NOTIFICATION_SETTINGS_EMAIL_MODAL")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the system page opened by
        // OpenSystemSettingsEvent, so a permission toggled there reaches the state.
        viewModel.onAction(
            NotificationSettingsAction.InitScreenState(
                isEnableSystemNotification = requireContext().notificationsEnabled()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so a result is delivered only while the view is started,
        // and the listener is dropped with the view.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_NOTIFICATION_REMINDER_PICKER_MODAL",
            viewLifecycleOwner
        ) { _, bundle ->
            @Suppress("UNCHECKED_CAST")
            (bundle.getSerializable("NOTIFICATION_REMINDER_RESULT_DATA") as? ArrayList<NotificationSettingUpdate>)
                ?.takeIf { it.isNotEmpty() }?.let {
                    // Reached only for a non-empty list; a missing or non-list value becomes null
                    // through the unchecked cast and is ignored, and an empty list sends nothing.
                    viewModel.onAction(
                        NotificationSettingsAction.OnChangeSelected(it)
                    )
                }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_NOTIFICATION_SETTINGS_EMAIL_MODAL",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getSerializable("NOTIFICATION_EMAIL_RESULT_DATA").let {
                // The email sheet returns one update, wrapped in a one-element list so both sheets
                // share OnChangeSelected; any other value is ignored.
                if (it is NotificationSettingUpdate) {
                    viewModel.onAction(
                        NotificationSettingsAction.OnChangeSelected(listOf(it))
                    )
                }
            }
        }

        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(ConfirmViewModel::class.java).result,
            body = { dialogResult: DialogResult? ->
                when (dialogResult?.tag) {
                    "GROUP_INFO_ALERT_TAG" -> {
                        (dialogResult?.payload as? String)?.takeIf { it.isNotEmpty() && dialogResult?.button == DialogButton.OK }?.let {
                            // Payload is the btnOk.actionApp string set in handleGroupInfoAlert; a
                            // cancel press or a dialog without that string shows nothing.
                            showMessage(it)
                        }
                    }
                    "NOTIFICATION_DESELECT_ALERT_TAG" -> {
                        // A deselect is applied only after OK; the payload is the event.payload
                        // passed to the dialog, sent back unchanged.
                        if (dialogResult?.button == DialogButton.OK) {
                            (dialogResult?.payload as? NotificationSettingUpdate)?.let {
                                viewModel.onAction(
                                    NotificationSettingsAction.OnChangeSelected(
                                        listOf(it)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // no navigation runs while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect {
                    when (it) {
                        NotificationSettingsEvent.OpenSystemSettingsEvent -> {
                            openSystemNotificationSettings(requireContext())
                        }
                        is NotificationSettingsEvent.ReminderPickerEvent -> {
                            // The sheet's result returns through the reminder-picker listener
                            // registered above.
                            fragmentNavigation.showBottomSheet(ReminderPickerBottomSheet.newInstance(it.periodicity))
                        }
                        is NotificationSettingsEvent.GroupInfoAlertEvent -> {
                            handleGroupInfoAlert(it.alert)
                        }
                        is NotificationSettingsEvent.DeselectAlertEvent -> {
                            handleDeselectAlert(it)
                        }
                        NotificationSettingsEvent.CloseEvent -> {
                            fragmentNavigation.popBack()
                        }
                        is NotificationSettingsEvent.SettingsEmailEvent -> {
                            // Its result returns through the email listener registered above.
                            fragmentNavigation.showBottomSheet(SettingsEmailBottomSheet.newInstance(it.payload))
                        }
                    }
                }
            }
        }

        binding?.composeView?.apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of the
            // fragment's own.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    NotificationSettingsScreen(
                        state = viewModel.state.collectAsState().value,
                        action = { viewModel.onAction(it) }
                    )
                }
            }
        }
    }

    private fun handleDeselectAlert(event: NotificationSettingsEvent.DeselectAlertEvent) {
        // Both dialog handlers share the "ConfirmationDialog" tag, so while either dialog is
        // showing, a new alert event of either kind is dropped instead of stacking.
        if (childFragmentManager.findFragmentByTag("ConfirmationDialog") != null) return
        val title = event.alert.title.orEmpty()
        val description = event.alert.description.orEmpty()
        // Button labels from the alert take precedence; missing ones fall back to local OK/Cancel
        // strings.
        val okText = event.alert.btnOk?.name ?: getString(MainResourceIds.okButton)
        val cancelText = event.alert.btnCancel?.name ?: getString(MainResourceIds.cancelButton)
        // The tag routes the result to the deselect branch of the ConfirmViewModel observer.
        ConfirmDialogFragment.Builder()
            .setTitle(title)
            .setMessage(description)
            .setOkButtonText(okText)
            .setCancelButtonText(cancelText)
            .setTag("NOTIFICATION_DESELECT_ALERT_TAG")
            .setPayload(event.payload)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    private fun handleGroupInfoAlert(alert: NotificationSettingsAlert) {
        if (childFragmentManager.findFragmentByTag("ConfirmationDialog") != null) return
        val title = alert.title.orEmpty()
        val description = alert.description.orEmpty()
        val okText = alert.btnOk?.name ?: getString(MainResourceIds.okButton)
        val cancelText = alert.btnCancel?.name ?: getString(MainResourceIds.cancelButton)
        // The payload is set only when btnOk has an actionApp, so OK without one leaves the
        // payload null and shows no message.
        ConfirmDialogFragment.Builder()
            .setTitle(title)
            .setMessage(description)
            .setOkButtonText(okText)
            .setCancelButtonText(cancelText)
            .setTag("GROUP_INFO_ALERT_TAG")
            .apply { alert.btnOk?.actionApp?.let { setPayload(it) } }
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    private fun openSystemNotificationSettings(context: Context) {
        // Opens this app's notification page; the package extra selects the app.
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        context.startActivity(intent)
    }

    companion object {
        /**
         * Takes no arguments; all screen data comes from the view model.
         */
        fun newInstance(): NotificationSettingsFragment = NotificationSettingsFragment()
    }

}
