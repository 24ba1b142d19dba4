/*
 * Keeps the picker state for the sheet and turns a confirmed choice into a list of per-item
 * selection updates. InitialPicker has to arrive first, because it fills the state and caches the
 * source items that confirmation is built from. Without it, confirmation does nothing.
 * OnSelectedPicker records the wheel index in state. On confirm, the cached items are rebuilt with
 * new selected flags and sent once as a Confirmed event through a channel.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.user.NotificationPeriodicityItem
import ru.renrevo.core.model.user.NotificationSettingUpdate

/**
 * ViewModel bottom sheet выбора периодичности.
 * Хранит выбранный индекс, по подтверждению отдаёт обновления через
 * [ReminderPickerEvent.Confirmed].
 */
class ReminderPickerViewModel @Inject constructor(
    private val analytic: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val _state = MutableStateFlow(ReminderPickerState())
    val state: StateFlow<ReminderPickerState> = _state.asStateFlow()

    /**
     * This is a Channel with default capacity. receiveAsFlow hands each event to a single
     * collector, and send suspends until some collector receives it.
     */
    private val _events = Channel<ReminderPickerEvent>()
    val events: Flow<ReminderPickerEvent> = _events.receiveAsFlow()

    /**
     * Kept in the same order as state.items, so a wheel index maps to the same entry when
     * confirming.
     */
    private var periodicityItems: List<NotificationPeriodicityItem> = emptyList()

    fun onAction(action: ReminderPickerAction) {
        when (action) {
            is ReminderPickerAction.InitialPicker -> {
                // A null payload returns early and leaves both the state and the cached items
                // unchanged.
                val data = action.data ?: return
                val items = data.items.orEmpty()
                periodicityItems = items
                // indexOfFirst gives -1 when no item is selected, and coerceIn lifts that to 0.
                // The upper bound is kept at least 0, so an empty list gives the range 0..0. For
                // example, three items with none selected give 0, and a selected second item gives
                // 1.
                val selectedIdx = items.indexOfFirst { it.selected == true }
                    .coerceIn(0, (items.size - 1).coerceAtLeast(0))
                _state.update {
                    it.copy(
                        title = data.title,
                        description = data.description,
                        items = items.map { item -> item.name.orEmpty() },
                        initialItem = selectedIdx,
                        selectedPicker = selectedIdx,
                    )
                }
            }

            is ReminderPickerAction.OnSelectedPicker -> {
                _state.update { it.copy(selectedPicker = action.index) }
            }

            is ReminderPickerAction.OnClickConfirmPicker -> {
                handleConfirmClick()
            }
        }
    }

    private fun handleConfirmClick() {
        // An empty cache, either before InitialPicker or after an empty item list, means no event
        // is sent.
        if (periodicityItems.isEmpty()) return
        val selectedIdx = state.value.selectedPicker
        // Exactly the item at selectedIdx ends up true and every earlier true flag is cleared. For
        // example, selectedIdx 2 of three items gives false, false, true.
        val items = periodicityItems.mapIndexed { idx, item -> item.copy(selected = (idx == selectedIdx)) }

        // Отправляем все ids с обновлённым selected через события
        val putItems =
            items.mapNotNull { item -> item.id?.let { id -> NotificationSettingUpdate(id = id, selected = item.selected == true) } }

        // The update list covers every item that has an id, not only the chosen one, and items
        // with a null id are dropped. The send runs in viewModelScope because it suspends until a
        // collector takes the event.
        viewModelScope.launch {
            _events.send(ReminderPickerEvent.Confirmed(putItems))
        }
    }
}
