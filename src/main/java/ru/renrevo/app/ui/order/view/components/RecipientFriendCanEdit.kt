/*
 * Renders a card where the user marks the order's recipient as a friend and, once marked, enters
 * that person's phone and name. All state is hoisted: the caller owns the five MutableState
 * holders, and this composable only reads them and writes user input back. The caller can
 * therefore read the edits and put validation messages into the error holders. Editing or clearing
 * a field always empties that field's error before anything else.
 */
package ru.renrevo.app.ui.order.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.DrawableIds
import app.res.MainResourceIds

import ru.renrevo.app.widgets.compose.EditText
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.textStyle

/**
 * A non-blank error string switches its field to the Error state and shows the text. An empty or
 * blank string means the field has no error.
 */
@Composable
fun RecipientFriendCanEdit(
    onClickInfo: () -> Unit,
    recipientFriend: MutableState<Boolean>,
    recipientName: MutableState<TextFieldValue>,
    recipientPhone: MutableState<TextFieldValue>,
    errorRecipientName: MutableState<String>,
    errorRecipientPhone: MutableState<String>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.cardBackground(),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width left after the icon and switch, so a long
            // title wraps instead of pushing them off the row.
            Text(
                text = stringResource(MainResourceIds.recipientFriendTitle),
                modifier = Modifier.weight(1f),
                style = textStyle(TextSize.Custom(16.sp)),
            )
            Spacer(Modifier.width(12.dp))

            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so accessibility services give the icon no label. A
                // tap only forwards to onClickInfo.
                Image(
                    painter = painterResource(DrawableIds.icInfo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .noRippleClickable { onClickInfo() }
                )
                Spacer(Modifier.width(12.dp))

                // The switch writes straight into the caller's holder. Turning it off hides the
                // fields but leaves their values and errors as they were.
                SwitchRenreVo(
                    checked = recipientFriend.value,
                    onCheckedChange = { recipientFriend.value = it },
                    colors = AppColors.switchColors(),
                )
                Spacer(Modifier.width(12.dp))
            }
        }

        // Contact fields of the recipient are shown only while the switch is on
        AnimatedVisibility(recipientFriend.value) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // This spacer sits inside the animated column, so the gap appears and disappears
                // together with the fields.
                Spacer(Modifier.height(12.dp))

                // The field keeps only the raw digits. The mask has ten # slots and supplies the
                // "+7 (" prefix and the spacing, which is why the limit below is 10.
                EditText(
                    text = recipientPhone.value,
                    state = if (errorRecipientPhone.value.isBlank()) EditTextStates.Enabled
                    else EditTextStates.Error,
                    description = stringResource(MainResourceIds.recipientPhoneLabel),
                    hint = "+7 (   )",
                    errorText = errorRecipientPhone.value,
                    onClickEditText = {
                        errorRecipientPhone.value = ""
                        if (it.text.length <= 10) {
                            // Input longer than 10 characters is dropped whole, not cut down. For
                            // example, an 11th typed digit leaves the previous 10 in place, and a
                            // 12-character paste is ignored. The error was still cleared above.
                            recipientPhone.value = it
                        }
                    },
                    onClearText = {
                        errorRecipientPhone.value = ""
                        recipientPhone.value = TextFieldValue()
                    },
                    visualTransformationMask = "+7 (###) ### ## ##",
                    keyboardType = KeyboardType.Number,
                )
                Spacer(Modifier.height(12.dp))
                // The name field uses the same clear-then-limit pattern, with a cap of 35
                // characters and no mask.
                EditText(
                    text = recipientName.value,
                    state = if (errorRecipientName.value.isBlank()) EditTextStates.Enabled
                    else EditTextStates.Error,
                    description = stringResource(MainResourceIds.recipientNameLabel),
                    hint = stringResource(MainResourceIds.recipientNameHint),
                    errorText = errorRecipientName.value,
                    onClickEditText = {
                        errorRecipientName.value = ""
                        if (it.text.length <= 35) {
                            // A 36-character edit is ignored, so the previous name stays in the
                            // field.
                            recipientName.value = it
                        }
                    },
                    onClearText = {
                        errorRecipientName.value = ""
                        recipientName.value = TextFieldValue()
                    },
                    keyboardType = KeyboardType.Text,
                )
            }
        }
    }
}
