package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Лямбда изменения значения в RecipientFriendCanEdit
// Обрабатывает изменение телефона получателя
class RecipientPhoneChange(
    private val errorRecipientPhone: MutableState<String?>,
    private val recipientPhone: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) = onRecipientPhoneChanged(value)

    fun onRecipientPhoneChanged(it: TextFieldValue) {
        errorRecipientPhone.value = ""
        // The error is cleared on every edit. A value whose text is longer than 10 is dropped, and
        // the previous value stays.
        if (it.text.length <= 10) recipientPhone.value = it
    }
}
