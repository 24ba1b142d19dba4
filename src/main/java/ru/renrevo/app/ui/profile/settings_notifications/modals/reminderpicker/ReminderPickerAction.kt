package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker

import ru.renrevo.core.model.user.NotificationPeriodicity

/** Action'ы bottom sheet'а reminder-picker'а. */
sealed interface ReminderPickerAction {
    /** Подготовить состояние bottom sheet'а из исходных данных периодичности. */
    data class InitialPicker(val data: NotificationPeriodicity?) : ReminderPickerAction

    /** Пользователь переместил колёсико. */
    data class OnSelectedPicker(val index: Int) : ReminderPickerAction

    /** Пользователь нажал «Выбрать». */
    data object OnClickConfirmPicker : ReminderPickerAction
}
