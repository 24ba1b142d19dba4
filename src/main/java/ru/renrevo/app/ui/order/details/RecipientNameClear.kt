/*
 * Clears the recipient name by resetting the error message and replacing the field with an empty
 * TextFieldValue, which has an empty text and selection.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class RecipientNameClear(
    private val errorRecipientName: MutableState<String>,
    private val recipientName: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        errorRecipientName.value = ""
        recipientName.value = TextFieldValue()
    }
}
