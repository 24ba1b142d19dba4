package ru.renrevo.app.ui.profile.settings.protect.showcode

/**
 * LOADING and ERROR cover every piece of loaded data; SUCCESS means the code can be shown.
 */
enum class ShowProtectCodeScreenStatus {
    /**
     * Общий статус для получения и первоначальной загрузки информации
     */
    LOADING,

    /**
     * Общий статус, если загруженную информацию не удается отобразить
     */
    ERROR,

    /**
     * Получение и отображение PIN-кода, установленного в приложении
     */
    SUCCESS
}
