/*
 * Shows a full-screen text editor built on a Scaffold, with a top bar holding the title and a
 * close action, a centered save button, and a text field filling the rest of the screen. The
 * edited text lives in local remembered state seeded from comment. The save button reads that
 * state and hands the current text to onClickSave. When enabled, focus is requested once after the
 * field is first composed.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import commonres.CommonStringRes

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getMediumGray
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subText1Color

/**
 * The default title is resolved from string resources at call time. onClickClose is only forwarded
 * to the top bar, so closing and saving are left entirely to the caller.
 */
@Composable
fun EditTextFullScreen(
    title: String = stringResource(CommonStringRes.editTextTitle),
    onClickClose: () -> Unit,
    onClickSave: (String) -> Unit,
    enabled: Boolean = true,
    comment: String,
    hint: String? = null,
) {
    // The cursor starts at the end of the initial text, so "abc" gives selection 3..3. Because
    // remember has no keys, a later change to comment does not reset the field.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(comment, selection = TextRange(comment.length))) }
    // Computed once from enabled, so a later change of enabled does not update the save button's
    // state.
    val save = remember { mutableStateOf(if (enabled) ActionButtonStates.Enabled else ActionButtonStates.Disabled) }

    Scaffold(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        topBar =  {
            TopBarBottomSheet(text = title, clickClose = onClickClose)
        },
        floatingActionButton = {
            ActionButton(
                state = save,
                text = stringResource(CommonStringRes.saveButton),
                onClick = {
                    onClickSave(textFieldValueState.value.text)
                },
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        content = { paddingValues ->
            val focusRequester = remember { FocusRequester() }
            TextField(
                value = textFieldValueState.value,
                onValueChange = { textFieldValueState.value = it },
                enabled = enabled,
                textStyle = getStyleText(
                    TextSize.Input(16.sp),
                ),
                placeholder = {
                    if (hint != null) {
                        // Drawn only when hint is non-null, and TextField shows a placeholder only
                        // while the text is empty.
                        Text(
                            text = hint,
                            style = getStyleText(TextSize.Hint(16.sp)),
                        )
                    }
                },
                modifier = Modifier.padding(paddingValues)
                    .padding(bottom = 64.dp)
                    .fillMaxSize()
                    .focusRequester(focusRequester),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = mainTextColor(),
                    disabledTextColor = subText1Color(),
                    focusedContainerColor = backgroundColor(),
                    unfocusedContainerColor = backgroundColor(),
                    disabledContainerColor = backgroundColor(),
                    cursorColor = getMediumGray(),
                    focusedIndicatorColor = backgroundColor(),
                    unfocusedIndicatorColor = backgroundColor(),
                    disabledIndicatorColor = backgroundColor(),
                )
            )
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs once when the content enters composition. It comes
                // after the TextField, so the requester is already attached through the modifier
                // above. A disabled field never requests focus.
                if (enabled) focusRequester.requestFocus()
            }
        },
    )
}
