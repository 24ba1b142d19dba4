package ru.renrevo.app.ui.profile.settings.protect.showcode

/**
 * Decides whether the screen sets up a code for the first time or views and changes an existing
 * one.
 */
enum class ShowProtectCodeMode {
    /**
     * Первоначальная настройка
     */
    SETUP,

    /**
     * Просмотр/изменение пин-кода
     */
    VIEW_EDIT
}
