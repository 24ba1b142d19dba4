/*
 * Draws a single-line text input with an optional left icon, a placeholder, a clear button and, in
 * the error state, a message below it. The caller owns the text: it arrives as textValue, and
 * every edit or clear goes back through the callbacks. Only focus is kept locally, in hasFocus.
 * The EditTextState value picks the colors and whether the field is editable, and a disabled field
 * drops its focus.
 */
package ru.renrevo.app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles.CaptionTextStyle
import ru.renrevo.common.ui.core.AppTextStyles.SubtitleTextStyle
import ru.renrevo.common.ui.core.AppTextStyles.ErrorTextStyle

/**
 * The text shown always comes from textValue. onClearText is only invoked on a tap of the clear
 * icon, and the caller must reset textValue for the field to empty.
 */
@Composable
fun EditTextCell(
    modifier: Modifier,
    textValue: TextFieldValue,
    onTextValueChange: (TextFieldValue) -> Unit,
    onClearText: () -> Unit,
    iconLeft: @Composable RowScope.() -> Unit,
    visibleClear: Boolean = true,
    previewText: String? = null,
    state: EditTextState = EditTextState.Idle
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val focusManager = LocalFocusManager.current
        // Set only by the onFocusChanged callback below. It is read both by the disabled check and
        // by the clear-icon condition.
        var hasFocus by remember { mutableStateOf(false) }

        // A disabled field must not keep the focus
        if (state == EditTextState.Disabled && hasFocus) {
            // Clearing focus fires onFocusChanged, which sets hasFocus to false, so this branch
            // stops running on the next recomposition.
            focusManager.clearFocus()
        }

        // This when has no else, so it compiles only while every EditTextState case is listed. A
        // new state needs a branch here and in bgColor.
        val borderColor = when (state) {
            EditTextState.Idle -> AppColors.neutral()
            EditTextState.Disabled -> AppColors.neutral()
            EditTextState.Success -> AppColors.success()
            is EditTextState.Error -> AppColors.error()
        }

        val shape = RoundedCornerShape(12.dp)

        // Background and border differ only for Error, which uses errorBackground instead of
        // error.
        val bgColor = when (state) {
            EditTextState.Idle -> AppColors.neutral()
            EditTextState.Disabled -> AppColors.neutral()
            EditTextState.Success -> AppColors.success()
            is EditTextState.Error -> AppColors.errorBackground()
        }

        // The same shape goes to border and background so the fill stays inside the rounded
        // corners. The lambda's state is the FocusState and shadows the EditTextState parameter
        // inside it.
        val commonModifiers = Modifier
            .height(40.dp)
            .border(1.dp, borderColor, shape)
            .background(bgColor, shape)
            .onFocusChanged { state ->
                hasFocus = state.isFocused
            }

        val commonTextStyle = AppTextStyleProvider.provide(SubtitleTextStyle(16.sp))

        val maxLines = 1

        // Both stops have the same color, so the gradient paints a solid cursor. A Brush is used
        // because BasicTextField takes a Brush.
        val commonCursorBrush = Brush.verticalGradient(
            0.0f to AppColors.cursor(),
            1.0f to AppColors.cursor()
        )

        // readOnly blocks edits in the Disabled state, and the focus check above also takes focus
        // away.
        BasicTextField(
            value = textValue,
            onValueChange = onTextValueChange,
            modifier = commonModifiers,
            readOnly = state == EditTextState.Disabled,
            textStyle = commonTextStyle,
            singleLine = true,
            maxLines = maxLines,
            cursorBrush = commonCursorBrush,
            decorationBox = {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Runs in the Row's RowScope, so the icon lambda can use Row modifiers such as
                    // weight or align.
                    iconLeft()
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Draws the actual editable text; the placeholder below is drawn after it
                        // in the same Box, so it overlays at TopStart.
                        it.invoke()

                        // Placeholder shown while the field is empty
                        if (textValue.text.isEmpty() && !previewText.isNullOrEmpty()) {
                            // With textValue "" and previewText "Name", the placeholder shows.
                            // With previewText null or "", nothing shows.
                            Text(
                                text = previewText,
                                modifier = Modifier.fillMaxWidth(),
                                style = AppTextStyleProvider.provide(CaptionTextStyle(16.sp))
                            )
                        }
                    }

                    // All four must hold. For example, text "ab" in a focused Idle field shows the
                    // icon, and losing focus hides it.
                    if (textValue.text.isNotEmpty() && visibleClear && hasFocus && state != EditTextState.Disabled) {
                        // Because clip and clickable come after padding(2.dp), the tappable circle
                        // is the inner 12dp of the 16dp icon.
                        Icon(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(16.dp)
                                .background(AppColors.clearButtonBackground(), CircleShape)
                                .padding(2.dp)
                                .clip(CircleShape)
                                .clickable { onClearText() },
                            painter = painterResource(Drawables.clearIcon),
                            contentDescription = null,
                            tint = AppColors.neutral(),
                        )
                    }
                }
            }
        )

        // The smart cast on this check is what allows reading state.message.
        if (state is EditTextState.Error) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = state.message,
                style = AppTextStyleProvider.provide(ErrorTextStyle(12.sp))
            )
        }
    }
}
