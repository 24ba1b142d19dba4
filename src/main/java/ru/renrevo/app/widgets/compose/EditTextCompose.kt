/*
 * Draws single-line rounded text inputs whose look and editability come from an EditTextStates
 * value, with an optional description above and an error message below. Both composables are
 * controlled: the shown value is the text argument, each edit goes out through onClickEditText,
 * and nothing changes on screen until the caller passes the new value back. Inside the field a
 * decoration row places an optional label, the editable text with a hint overlaid while empty, and
 * a trailing control. EditText ends with a clear button and can mask the display, while
 * EditTextEndIcon ends with a caller-chosen image.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.app.widgets.MaskVisualTransformation
import ru.renrevo.common.ui.core.CursorColor
import ru.renrevo.common.ui.core.TextStyleSpec
import ru.renrevo.common.ui.core.clearIconBackgroundColor
import ru.renrevo.common.ui.core.textStyleOf

/**
 * The caller owns the value: onClearText only reports the tap, so the caller must set text to an
 * empty value itself. A caller that wants to move focus from code must pass its own
 * focusRequester, because the default one is created here and cannot be reached from outside.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier.fillMaxWidth(),

    text: TextFieldValue,
    state: EditTextStates,
    description: String? = null,
    hint: String? = null,
    errorText: String? = null,

    focusRequester: FocusRequester = FocusRequester(),
    onFocusRequested: ((Boolean) -> Unit) = {},
    label: (@Composable RowScope.() -> Unit)? = null,
    onClickEditText: (TextFieldValue) -> Unit = {},
    onClearText: () -> Unit = {},

    visualTransformationMask: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction? = null,
    keyboardActions: KeyboardActions? = null
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {

        // isNullOrBlank treats null, empty and whitespace-only text alike, so a description of "
        // " draws neither the text nor its 8 dp gap.
        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                style = textStyleOf(TextStyleSpec.Description(14.sp))
            )
            Spacer(modifier = Modifier.size(8.dp))
        }

        // Read before the field so background and border match the current state; the clear icon
        // reads backgroundColor again for its tint.
        val backgroundColor = state.backgroundColor()
        val borderColor = state.borderColor()

        // enabled is true only for Enabled and Error, so ReadOnly and every other state are
        // disabled, and ReadOnly also sets readOnly. singleLine with maxLines = 1 keeps input on
        // one horizontally scrolling line, and a null imeAction or keyboardActions falls back to
        // the library defaults.
        BasicTextField(
            value = text,
            onValueChange = onClickEditText,
            modifier = Modifier
                .focusRequester(focusRequester)
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .border(1.dp, borderColor, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .onFocusChanged {
                    // Reports each focus gain or loss as a Boolean, for example true when the user
                    // taps in and false when focus leaves.
                    onFocusRequested(it.isFocused)
                },
            enabled = state == EditTextStates.Enabled || state == EditTextStates.Error,
            readOnly = state == EditTextStates.ReadOnly,
            textStyle = state.textStyle(),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction ?: ImeAction.Default
            ),
            keyboardActions = keyboardActions ?: KeyboardActions.Default,
            singleLine = true,
            maxLines = 1,
            visualTransformation = if (visualTransformationMask != null) {
                // The mask only changes what is drawn; the TextFieldValue passed to
                // onClickEditText still holds the raw typed input.
                MaskVisualTransformation(visualTransformationMask)
            } else {
                VisualTransformation.None
            },
            cursorBrush = Brush.verticalGradient(0f to CursorColor, 1f to CursorColor),
            decorationBox = {

                Row(
                    Modifier
                        .padding(horizontal = 16.dp)
                ) {

                    // Without a label the row starts directly with the text box, whose start
                    // padding then drops to 0 dp.
                    if (label != null) {
                        label()
                    }

                    // weight(1f) gives the text all width left after the label and trailing
                    // control, pushing that control to the row's end; the 8 dp end padding keeps
                    // text from touching it.
                    Box(
                        modifier = Modifier
                            .padding(
                                start = if (label != null) 8.dp else 0.dp,
                                top = 10.dp,
                                end = 8.dp,
                                bottom = 10.dp
                            )
                            .weight(1f)
                    ) {

                        // BasicTextField needs innerTextField invoked exactly once for the field
                        // to be editable. The hint is drawn after it in the same Box, so it
                        // overlays the empty text at the top-start corner.
                        it()

                        // The hint disappears as soon as any character is typed, even a space,
                        // because this checks the raw text for emptiness, not blankness.
                        if (text.text.isEmpty() && !hint.isNullOrBlank()) {
                            Text(
                                text = hint,
                                style = textStyleOf(TextStyleSpec.Hint(16.sp))
                            )
                        }
                    }

                    // The clear button appears only while there is text to clear and the field
                    // accepts input, so ReadOnly and disabled fields never show it.
                    if (text.text.isNotEmpty() && (state == EditTextStates.Error || state == EditTextStates.Enabled)) {
                        // The glyph is tinted with the field background so it reads as cut out of
                        // the circular clearIconBackgroundColor badge.
                        Icon(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(16.dp)
                                .background(clearIconBackgroundColor(), CircleShape)
                                .padding(2.dp)
                                .clip(CircleShape)
                                .clickable {
                                    onClearText()
                                },
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = null,
                            tint = state.backgroundColor()
                        )
                    }
                }
            }
        )

        // Both conditions are required: errorText given with a non-Error state is ignored, and
        // Error with blank errorText only recolours the field.
        if (!errorText.isNullOrBlank() && state == EditTextStates.Error) {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = errorText,
                style = textStyleOf(TextStyleSpec.Error(14.sp))
            )
        }

    }

}

/**
 * Same layout and state rules as EditText, but with no mask, IME action or keyboard actions; the
 * trailing slot holds the drawable idEndIcon instead of a clear button.
 */
@Composable
fun EditTextEndIcon(
    modifier: Modifier = Modifier.fillMaxWidth(),

    text: TextFieldValue,
    state: EditTextStates,
    description: String? = null,
    hint: String? = null,
    errorText: String? = null,

    focusRequester: FocusRequester = FocusRequester(),
    onFocusRequested: ((Boolean) -> Unit) = {},
    label: (@Composable RowScope.() -> Unit)? = null,
    onClickEditText: (TextFieldValue) -> Unit = {},
    clickEndIcon: () -> Unit = {},

    idEndIcon: Int,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {

        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                style = textStyleOf(TextStyleSpec.Description(14.sp))
            )
            Spacer(modifier = Modifier.size(8.dp))
        }

        val backgroundColor = state.backgroundColor()
        val borderColor = state.borderColor()

        // Uses the same enabled and readOnly mapping as EditText, so only Enabled and Error accept
        // typing. KeyboardOptions sets only keyboardType here, so the IME action stays the library
        // default.
        BasicTextField(
            value = text,
            onValueChange = onClickEditText,
            modifier = Modifier
                .focusRequester(focusRequester)
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .border(1.dp, borderColor, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .onFocusChanged {
                    onFocusRequested(it.isFocused)
                },
            enabled = state == EditTextStates.Enabled || state == EditTextStates.Error,
            readOnly = state == EditTextStates.ReadOnly,
            textStyle = state.textStyle(),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            singleLine = true,
            maxLines = 1,
            cursorBrush = Brush.verticalGradient(0f to CursorColor, 1f to CursorColor),
            decorationBox = {

                Row(
                    Modifier
                        .padding(horizontal = 16.dp)
                ) {

                    if (label != null) {
                        label()
                    }

                    Box(
                        modifier = Modifier
                            .padding(
                                start = if (label != null) 8.dp else 0.dp,
                                top = 10.dp,
                                end = 8.dp,
                                bottom = 10.dp
                            )
                            .weight(1f)
                    ) {

                        // Same exactly-once innerTextField call, with the hint stacked over it
                        // while the text is empty.
                        it()

                        if (text.text.isEmpty() && !hint.isNullOrBlank()) {
                            Text(
                                text = hint,
                                style = textStyleOf(TextStyleSpec.Hint(16.sp))
                            )
                        }
                    }

                    // Unlike the clear button, this image is shown whatever the state and text;
                    // idEndIcon must be a drawable resource id that painterResource can load.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(2.dp)
                            .clickable {
                                // Only notifies the caller; any change to the text or state is the
                                // caller's to apply.
                                clickEndIcon()
                            },
                        painter = painterResource(idEndIcon),
                        contentDescription = null,
                    )
                }
            }
        )

        // Same rule as in EditText: the message needs both the Error state and non-blank
        // errorText.
        if (!errorText.isNullOrBlank() && state == EditTextStates.Error) {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = errorText,
                style = textStyleOf(TextStyleSpec.Error(14.sp))
            )
        }

    }

}
