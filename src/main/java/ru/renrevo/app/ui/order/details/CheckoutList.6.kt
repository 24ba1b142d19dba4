package ru.renrevo.app.ui.order.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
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
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.r_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.Drawables
import resources.StringRes

import ru.renrevo.app.widgets.compose.EditTextCompose
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles.BodyTextStyle
import ru.renrevo.common.ui.core.appTextStyle

// Recipient-friend section: a title with an info icon and a switch that shows
// the recipient phone and name inputs.
@Composable
fun RecipientFriendCanEdit(
    onClickInfo: () -> Unit,
    recipientFriend: MutableState<Boolean>,
    recipientName: MutableState<TextFieldValue>,
    recipientPhone: MutableState<TextFieldValue>,
    errorRecipientName: MutableState<String>,
    errorRecipientPhone: MutableState<String>

) {
    // Padding before the border sets the 16dp outer margin (no bottom margin); the padding after
    // it sets the 16dp inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp)
            .border(
                1.dp,
                color = AppColors.border,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringRes.recipientFriendTitle),
                style = appTextStyle(BodyTextStyle(16.sp)),
            )

            // The inner row fills the width left after the title. SpaceBetween spreads the free
            // space across the gaps between the spacers, icon and switch.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(12.dp))
                Image(
                    painter = painterResource(id = Drawables.icInfo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable(onClick = onClickInfo)
                )


                Spacer(modifier = Modifier.width(12.dp))
                // The switch writes straight into the caller's state, and that state also drives
                // the visibility below.
                Switch(
                    checked = recipientFriend.value,
                    onCheckedChange = {
                        recipientFriend.value = it
                    },
                    colors = AppColors.switchColors
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
        // The inputs are shown only while the switch is on. Turning it off hides them but leaves
        // the caller's name, phone and error values as they were.
        AnimatedVisibility(visible = recipientFriend.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                // The field is in the Error state only while its error string is non-blank. Any
                // edit clears the error, so it stays shown only until the next keystroke.
                EditTextCompose(
                    state = if (errorRecipientPhone.value.isNullOrBlank()) EditTextStates.Enabled else EditTextStates.Error,
                    textFieldValue = recipientPhone.value,
                    label = stringResource(id = StringRes.recipientPhoneLabel),
                    hint = "+7 (   )",
                    errorMessage = errorRecipientPhone.value,
                    onTextValueChange = {
                        errorRecipientPhone.value = ""
                        recipientPhone.value = it
                    },
                    onFocusChange = {
                        if (recipientPhone.value.text.isNotBlank()) {
                            // The error is cleared on a focus change only when the field has text.
                            // A blank field keeps its error, so a "required" message survives
                            // focus moving away.
                            errorRecipientPhone.value = ""
                        }
                    },
                    regexTransformation = "+7 (###) ### ## ##",
                    keyboardType = r_2.a.d()
                )
                Spacer(modifier = Modifier.height(12.dp))
                // This field follows the same error rules as the phone field, but has no input
                // mask.
                EditTextCompose(
                    state = if (errorRecipientName.value.isNullOrBlank()) EditTextStates.Enabled else EditTextStates.Error,
                    textFieldValue = recipientName.value,
                    label = stringResource(id = StringRes.recipientNameLabel),
                    hint = stringResource(id = StringRes.recipientNameHint),
                    errorMessage = errorRecipientName.value,
                    onTextValueChange = {
                        errorRecipientName.value = ""
                        recipientName.value = it
                    },
                    onFocusChange = {
                        if (recipientName.value.text.isNotBlank()) {
                            errorRecipientName.value = ""
                        }
                    },
                    keyboardType = r_2.a.h()
                )
            }
        }
    }
}
