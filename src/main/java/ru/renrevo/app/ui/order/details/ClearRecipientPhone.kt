/*
 * Clears the recipient phone: the error message becomes an empty string rather than null, and the
 * field is replaced by an empty TextFieldValue.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Лямбда очистки в RecipientFriendCanEdit
// Очищает поле телефона получателя
class ClearRecipientPhone(
    private val errorRecipientPhone: MutableState<String?>,
    private val recipientPhone: MutableState<TextFieldValue>
) : Function0<Unit> {
    override fun invoke() {
        errorRecipientPhone.value = ""
        recipientPhone.value = TextFieldValue()
    }
}
