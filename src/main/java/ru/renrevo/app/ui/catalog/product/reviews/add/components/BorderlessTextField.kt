/*
 * Provides the review message input. It always shows the message passed in and sends each edit
 * through messageInput, so the caller must store the new text and pass it back for it to appear.
 * Every container and indicator colour is transparent, so only the text, cursor and placeholder
 * are visible. A remembered FocusRequester is attached through the modifier, and a one-time effect
 * uses it to focus the field when it first appears. Input is disabled while isLoading is true.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.CursorColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun BorderlessTextField(
    isLoading: Boolean,
    message: String,
    messageInput: (String) -> Unit
) {
    // Remembered so that the requester attached in the modifier and the one the effect calls stay
    // the same object across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Focus the input once when the field first appears
    LaunchedEffect(Unit) {
        // LaunchedEffect runs after composition, by which point the focusRequester modifier below
        // is attached.
        focusRequester.requestFocus()
    }

    TextField(
        value = message,
        onValueChange = {
            messageInput.invoke(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        enabled = !isLoading,
        textStyle = getStyleText(
            TextSize.TextSizeQ(
                16.sp
            )
        ),
        placeholder = {
            Text(
                text = stringResource(id = MainResourceIds.messagePlaceholder),
                style = getStyleText(TextSize.TextSizeCapA(16.sp))
            )
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            cursorColor = CursorColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            disabledLabelColor = Color.Transparent
        ),
        supportingText = null
    )
}
