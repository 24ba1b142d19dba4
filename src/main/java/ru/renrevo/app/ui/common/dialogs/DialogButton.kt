package ru.renrevo.app.ui.common.dialogs

/**
 * Типы кнопок диалогового окна
 */
enum class DialogButton {
    OK,
    CANCEL
}
