/*
 * Handles edits to the recipient name by always clearing the shown error, then accepting the new
 * value only if it passes the length limit.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class RecipientNameChange(
    private val errorRecipientName: MutableState<String>,
    private val recipientName: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        errorRecipientName.value = ""
        // Text longer than 35 characters is dropped, so the field keeps its previous value and the
        // edit has no visible effect.
        if (it.text.length <= 35) {
            recipientName.value = it
        }
    }
}
