/*
 * Shows a bottom sheet where the user picks notification reminders, starting from a
 * NotificationPeriodicity passed in through arguments. newInstance stores that value, and the
 * first onStart sends it to the view model as an InitialPicker action. The Compose content draws
 * the view model's state and passes UI actions back to it. A Confirmed event is posted as a
 * fragment result with the chosen data, and then the sheet closes.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker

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
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetComposeHostBinding
import kotlinx.coroutines.launch
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.user.NotificationPeriodicity

/**
 * Нижнее окно выбора напоминаний об уведомлениях.
 */
class ReminderPickerBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * Read lazily from the arguments; it is null when there are no arguments or when the stored
     * value is not a NotificationPeriodicity.
     */
    private val periodicity: NotificationPeriodicity? by lazy {
        arguments?.getSerializable("PARAM_DATA") as? NotificationPeriodicity
    }

    /**
     * Created on first access through the injected factory and scoped to this host.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ReminderPickerViewModel::class.java]
    }

    /**
     * Set in onStart so the initial periodicity reaches the view model once per instance.
     */
    private var pickerInitialised = false

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // The sheet container and its behavior are configured only when the dialog is shown;
            // if the container is not found, the defaults stay.
            setOnShowListener { di ->
                val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    BottomSheetBehavior.from(sheet).apply {
                        // Together these flags keep the sheet fully expanded, so swiping can
                        // neither collapse nor hide it.
                        skipCollapsed = true
                        isDraggable = false
                        isHideable = false
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): BottomSheetComposeHostBinding = BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onStart() {
        super.onStart()
        // Runs only on the first start of this instance, so the user's choice is kept when the
        // screen returns to the foreground.
        if (!pickerInitialised) {
            pickerInitialised = true
            viewModel.onAction(ReminderPickerAction.InitialPicker(periodicity))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only while the view is at least STARTED, and collection
            // restarts each time it returns there.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is ReminderPickerEvent.Confirmed -> {
                            // Posted on the activity's fragment manager under this request key;
                            // the data is copied into an ArrayList so the bundle can hold it.
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "REQUEST_NOTIFICATION_REMINDER_PICKER_MODAL",
                                bundleOf("NOTIFICATION_REMINDER_RESULT_DATA" to ArrayList(event.data))
                            )
                            // Closes only after the result is set, so the listener receives the
                            // choice.
                            dismiss()
                        }
                        else -> Unit
                    }
                }
            }
        }

        BottomSheetComposeHostBinding.bind(view).apply {
            composeView.setContent {
                // Recomposes the screen on every state change.
                val state by viewModel.state.collectAsState()
                AppTheme {
                    ReminderPickerScreen(
                        state = state,
                        action = { viewModel.onAction(it) }
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(data: NotificationPeriodicity) =
            ReminderPickerBottomSheet().apply {
                // Stored under the same key that the periodicity property reads.
                arguments = bundleOf("PARAM_DATA" to data)
            }
    }
}
