/*
 * Draws an email settings modal with only its top corners rounded, from a SettingsEmailState, and
 * reports every tap, edit and key press as a SettingsEmailAction through one callback. The screen
 * holds no state of its own. The status picks the content: an error view with a message and a
 * close button, or an editor with a title, an email field, confirm and cancel buttons and a policy
 * note. Any other status draws nothing inside the sheet. Text edits leave the field only as
 * TextChanged actions, so typing shows up only when the caller sends back a state that holds the
 * new value. TextLink builds the policy caption, in which one span is clickable.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.R
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getDefaultStyle
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.criticalSupportColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.accentColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText2Color

@Composable
fun SettingsEmailScreen(
    state: SettingsEmailState,
    action: (SettingsEmailAction) -> Unit,
) {
    // These are plain Float values, turned into dp with .dp at each use. cornerRadius rounds the
    // sheet, the close icon and the text field. padding insets the sheet and also sets the spacer
    // heights and the vertical padding of the error column.
    val cornerRadius = 12f
    val padding = 16f
    val buttonHeight = 48f

    // Only the top corners are rounded, and the bottom corners stay square.
    val modalShape = RoundedCornerShape(
        topStart = cornerRadius.dp,
        topEnd = cornerRadius.dp,
    )

    // clip and background use the same shape, so children cannot draw past the rounded corners.
    // The padding comes last and insets all content by 16dp on every side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(modalShape)
            .background(backgroundColor(), modalShape)
            .padding(padding.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only Error and Success draw content. Any other status leaves just the empty
        // rounded, padded background.
        when (val status = state.status) {
            is SettingsEmailStatus.Error -> {
                // This vertical 16dp adds to the Box's 16dp, so the error image starts 32dp below
                // the sheet's top edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = padding.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.img_error),
                        contentDescription = null
                    )

                    // A null status.message falls back to the default error string resource.
                    Text(
                        modifier = Modifier.padding(start = padding.dp, top = 32.dp, end = padding.dp),
                        text = status.message ?: stringResource(R.string.error_default),
                        color = mainTextColor(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                        style = getDefaultStyle
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // This button is always enabled and sends Cancel. The Success close icon and
                    // the cancel button send the same action, so every way of leaving the modal
                    // emits one action.
                    ActionButtonWithStates(
                        modifier = Modifier.heightIn(min = 48.dp).fillMaxWidth(),
                        text = "Закрыть",
                        onClick = { action(SettingsEmailAction.Cancel) },
                        state = ActionButtonStates.Enabled,
                        mode = ActionButtonModes.Soft()
                    )
                }
            }

            // Success is matched by equality, not by type, and carries no data. Everything
            // shown here comes from the state itself.
            SettingsEmailStatus.Success -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Ваш Email",
                            modifier = Modifier.align(Alignment.Center),
                            style = getStyleText(TextSize.Title(18.sp)),
                        )
                        // clip comes before clickable, so the press ripple stays inside the
                        // rounded shape. padding(10.dp) comes last, so the shaded, tappable area
                        // reaches 10dp past the icon on each side.
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .clip(RoundedCornerShape(cornerRadius.dp))
                                .clickable { action(SettingsEmailAction.Cancel) }
                                .background(subBackgroundColor(), RoundedCornerShape(cornerRadius.dp))
                                .padding(10.dp),
                            tint = mainTextColor()
                        )
                    }
                    Spacer(modifier = Modifier.height(padding.dp))

                    // The field is controlled: it shows state.textValue and only forwards edits as
                    // TextChanged. If the state is not updated, keystrokes vanish. TextFieldValue
                    // also carries the selection, so the cursor position makes the round trip as
                    // well. The keyboard's Next key sends Confirm, the same action as the Готово
                    // button.
                    OutlinedTextField(
                        value = state.textValue,
                        onValueChange = { action(SettingsEmailAction.TextChanged(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        readOnly = false,
                        textStyle = getStyleText(TextSize.Body(16.sp)),
                        label = null,
                        placeholder = {
                            Text(
                                text = "E-mail",
                                style = getStyleText(TextSize.Body(16.sp))
                            )
                        },
                        leadingIcon = null,
                        trailingIcon = {
                            if (state.textValue.text.isNotEmpty()) {
                                // The clear button appears only while the text is non-empty. It
                                // sends an empty TextFieldValue through the same TextChanged path,
                                // which clears the text and puts the selection at 0.
                                IconButton(
                                    onClick = { action(SettingsEmailAction.TextChanged(TextFieldValue(""))) },
                                    modifier = Modifier.size(16.dp)
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_close),
                                        contentDescription = null,
                                        tint = mainTextColor()
                                    )
                                }
                            }
                        },
                        supportingText = {
                            if (state.isShowError) {
                                // isError, passed below, also switches the container to
                                // criticalSupportColor and the border to criticalRedColor. The
                                // border is otherwise transparent.
                                Text(
                                    text = "Некорректный email",
                                    modifier = Modifier.fillMaxWidth(),
                                    style = getStyleText(TextSize.Error(14.sp)),
                                )
                            }
                        },
                        isError = state.isShowError,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {},
                            onNext = {
                                action(SettingsEmailAction.Confirm)
                            }
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(cornerRadius.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = Color.Transparent,
                            unfocusedBorderColor = Color.Transparent,
                            disabledBorderColor = Color.Transparent,
                            errorBorderColor = criticalRedColor(),
                            focusedContainerColor = subBackgroundColor(),
                            unfocusedContainerColor = subBackgroundColor(),
                            disabledContainerColor = subBackgroundColor(),
                            errorContainerColor = criticalSupportColor()
                        )
                    )
                    Spacer(modifier = Modifier.height(padding.dp))

                    // Both buttons take weight 1f with 8dp between them, so they split the width
                    // equally. For example, on a 360dp-wide sheet the inner width is 328dp after
                    // 16dp padding on each side, so each button gets (328 - 8) / 2 = 160dp.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The enabled or disabled state of both buttons comes from state.buttonOk
                        // and state.buttonCancel, so this screen never decides when Confirm is
                        // allowed.
                        ActionButtonWithStates(
                            text = "Готово",
                            onClick = { action(SettingsEmailAction.Confirm) },
                            state = state.buttonOk,
                            mode = ActionButtonModes.Green(TypeHeightButton.L),
                            modifier = Modifier
                                .weight(1f)
                                .heightIn(min = buttonHeight.dp)
                        )
                        ActionButtonWithStates(
                            text = "Отмена",
                            onClick = { action(SettingsEmailAction.Cancel) },
                            state = state.buttonCancel,
                            mode = ActionButtonModes.Soft(TypeHeightButton.L),
                            modifier = Modifier
                                .weight(1f)
                                .heightIn(min = buttonHeight.dp)
                        )
                    }
                    Spacer(modifier = Modifier.height(padding.dp))

                    // Tapping the linked span emits ClickPolicy. The rest of the caption does not
                    // react to taps.
                    TextLink(modifier = Modifier.fillMaxWidth()) {
                        action(SettingsEmailAction.ClickPolicy)
                    }
                }
            }

            else -> Unit
        }
    }
}

/**
 * Builds the consent caption, in which only the span wrapped by withLink is a link. A tap on that
 * span calls onClick and nothing else.
 */
@Composable
private fun TextLink(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    // The link is underlined in subText2Color and changes only its color to accentColor while
    // pressed.
    val linkStyles = TextLinkStyles(
        style = SpanStyle(
            color = subText2Color(),
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.01.sp,
            textDecoration = TextDecoration.Underline
        ),
        pressedStyle = SpanStyle(color = accentColor)
    )

    // Text appended outside the withLink block keeps the plain caption style. Only the text
    // appended inside the block gets linkStyles and the click listener.
    val annotatedString = buildAnnotatedString {
        append("Подтверждая Email, Вы принимаете ")
        // The listener calls onClick directly instead of opening a URL, so what the link leads to
        // is left to whoever handles the click.
        withLink(
            LinkAnnotation.Clickable(
                tag = "",
                styles = linkStyles,
                linkInteractionListener = {
                    onClick()
                },
            ),
        ) {
            append("Политику в отношении обработки персональных")
        }
        append(" данных и даете согласие на обработку своих персональных данных в соответствии " +
                "с ней.")
    }

    Box(
        modifier = modifier
    ) {
        // The caption style covers the whole string. In the link span, linkStyles overrides the
        // color, weight, style, font family, letter spacing and decoration.
        Text(
            text = annotatedString,
            style = getStyleText(TextSize.Caption(14.sp))
        )
    }
}
