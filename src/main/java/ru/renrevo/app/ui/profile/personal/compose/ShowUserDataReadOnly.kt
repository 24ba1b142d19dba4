/*
 * Shows a user's profile values as a column of read-only fields separated by 16 dp spacers, with a
 * gift label on top when no birth date is set. The caller supplies every value and flag, and the
 * composable keeps no state of its own: taps are only passed on to the callbacks it is given. Two
 * email-verification flags decide which trailing icons appear beside the email field, and whether
 * an update button appears under it.
 */
package ru.renrevo.app.ui.profile.personal.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.widgets.compose.EditText
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.paleYellow
import ru.renrevo.common.ui.core.primaryColor
import ru.renrevo.common.ui.core.styleText
import ru.renrevo.common.ui.core.subText1Color

@Composable
fun ColumnScope.ShowUserDataReadOnly(
    name: String,
    numberTelefon: String,
    email: String? = null,
    birthDate: String? = null,
    gender: String? = null,
    verificationEmailInProgress: Boolean,
    verificationEmailSuccess: Boolean,
    verificationEmailSuccessClicked: () -> Unit,
    verificationEmailInProgressClicked: () -> Unit,
    onUpdateProfile: () -> Unit,
    onClickShowGiftLabel: () -> Unit,
) {
    // The gift label is offered only while no birth date is set
    if (birthDate.isNullOrEmpty()) {
        Spacer(modifier = Modifier.size(16.dp))
        LabelGiveGiftsProfile(onClick = { onClickShowGiftLabel() })
    }
    Spacer(modifier = Modifier.size(16.dp))
    EditText(state = EditTextStates.ReadOnly,
        description = stringResource(MainResourceIds.nameLabel), text = TextFieldValue(name)
    )
    Spacer(modifier = Modifier.size(16.dp))
    EditText(state = EditTextStates.ReadOnly,
        description = stringResource(MainResourceIds.phoneLabel),
        text = TextFieldValue(numberTelefon)
    )
    Spacer(modifier = Modifier.size(16.dp))
    // The email field has weight 1f, so it takes the width left over after any icons in the row.
    Row(modifier = Modifier.fillMaxWidth()) {
        EditText(state = EditTextStates.ReadOnly,
            modifier = Modifier.weight(1f),
            description = stringResource(MainResourceIds.emailLabel),
            text = TextFieldValue(email ?: ""),
        )
        // This check and the in-progress check below are independent, so when both flags are true
        // both icons appear, each after its own 8 dp spacer.
        if (verificationEmailSuccess) {
            Spacer(
                modifier = Modifier.size(8.dp)
            )
            // In the modifier chain the size of 40 dp comes before the click handler, and the 10
            // dp padding comes after it. So the whole 40 dp box takes taps, while the icon is
            // drawn in the 20 dp that is left inside the padding.
            Icon(
                painter = painterResource(DrawableIds.editIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .noRippleClickable {
                        verificationEmailSuccessClicked()
                    }
                    .padding(10.dp)
                    .align(Alignment.Bottom), tint = mediumGray
            )
        }
        if (verificationEmailInProgress) {
            Spacer(
                modifier = Modifier.size(8.dp)
            )
            // Bottom alignment keeps this icon level with the bottom edge of the field, as with
            // the edit icon above.
            Icon(
                painter = painterResource(DrawableIds.verificationIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .noRippleClickable {
                        verificationEmailInProgressClicked()
                    }
                    .padding(10.dp)
                    .align(Alignment.Bottom), tint = subText1Color()
            )
        }
    }
    // The button shows only when neither flag is set and the email is non-empty. For example, an
    // email with both flags false shows it, and a null or empty email hides it whatever the flags
    // are.
    if (!verificationEmailInProgress && !email.isNullOrEmpty() && !verificationEmailSuccess) {
        Spacer(modifier = Modifier.size(8.dp))
        Button(
            onClick = { onUpdateProfile() },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = mediumGray
            )
        ) {
            // Unlike the field labels, this caption is a literal and is not loaded from string
            // resources.
            Text(text = "Обновить")
        }
    }
    Spacer(modifier = Modifier.size(16.dp))
    // A null gender, like a null email or birth date, is shown as an empty field rather than
    // hiding the field.
    EditText(state = EditTextStates.ReadOnly,
        description = stringResource(MainResourceIds.genderLabel),
        text = TextFieldValue(gender ?: "")
    )
    Spacer(modifier = Modifier.size(16.dp))
    EditText(state = EditTextStates.ReadOnly,
        text = TextFieldValue(birthDate ?: ""),
        description = stringResource(MainResourceIds.birthDateLabel)
    )
    Spacer(modifier = Modifier.size(16.dp))
}

/**
 * Draws a tappable rounded yellow card with text, and an image pinned to its bottom-right corner.
 */
@Composable
private fun LabelGiveGiftsProfile(
    onClick: () -> Unit
) {
    // The 50 dp minimum height matches the 50 dp image height, so the image never sticks out of a
    // short card.
    Box(
        modifier = Modifier
            .clickable {
                onClick.invoke()
            }
            .heightIn(min = 50.dp)
            .fillMaxWidth()
            .background(color = paleYellow, shape = RoundedCornerShape(12.dp))
            .clip(
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        // The 80 dp end padding reserves the width of the 80 dp image at the bottom end, so the
        // text wraps before it reaches the image.
        Text(
            text = stringResource(MainResourceIds.giftLabel),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 80.dp,
                    bottom = 16.dp,
                ),
            style = styleText(TextSize.TextSizeP(14.sp)).copy(color = primaryColor)
        )
        Image(
            painter = painterResource(DrawableIds.giftIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .width(80.dp)
                .height(50.dp),
        )
    }
}
