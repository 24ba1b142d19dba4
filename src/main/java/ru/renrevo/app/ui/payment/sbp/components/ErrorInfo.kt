/*
 * Models the content of an error screen: a title, a description, a drawable resource id and a
 * button label, with two preset variants that the UI can show.
 */
package ru.renrevo.app.ui.payment.sbp.components

import drawables.AppDrawables

interface ErrorInfo {
    val title: String
    val description: String
    /**
     * Holds a drawable resource id, such as AppDrawables.ic_network_error, not a loaded image.
     */
    val icon: Int
    val buttonText: String

    data class NetworkError(
        override val title: String = "Не удалось получить данные",
        override val description: String = "Возможно, имеются проблемы с подключением к интернету",
        override val icon: Int = AppDrawables.ic_network_error,
        override val buttonText: String = "Закрыть"
    ) : ErrorInfo

    data class NotOpenBankAppError(
        override val title: String = "Приложение банка не открылось",
        override val description: String = "Выберите другой банк. Или установите приложение и попробуйте ещё раз.",
        override val icon: Int = AppDrawables.ic_bank_app_error,
        override val buttonText: String = "Выбрать другой банк"
    ) : ErrorInfo
}
