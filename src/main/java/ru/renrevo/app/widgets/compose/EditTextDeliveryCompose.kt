/*
 * Draws a text input bound to a caller-owned MutableState<String?>, with an optional caption row
 * above a rounded single-line field. Each keystroke writes straight into textValue, so the caller
 * keeps the state and reads the entered text back from it. The field switches to the error
 * background and border only when the caller sets both showError and requiredField.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

/**
 * Поле ввода с необязательной подписью [description]
 */
@Composable
fun EditTextDeliveryCompose(
    modifier: Modifier = Modifier,
    description: String? = null,
    showError: Boolean = false,
    requiredField: Boolean = false,
    textValue: MutableState<String?>,
) {
    Column(
        modifier = modifier
            .wrapContentWidth()
            .padding(bottom = 12.dp)
    ) {
        // The caption row and the spacer below it appear only when description is non-null, so
        // requiredField without a description shows no asterisk.
        if (description != null) {
            Row(
                Modifier.padding(bottom = 8.dp)
            ) {
                Text(
                    text = description,
                    style = AppTextStyleProvider.provide(
                        AppTextStyles.CaptionTextStyle(fontSize = 14.sp)
                    ),
                )
                if (requiredField) {
                    Text(
                        text = " *",
                        color = AppColors.requiredFieldColor(),
                        fontSize = 14.sp
                    )
                }
            }
            // This adds 10dp on top of the row's own 8dp bottom padding, leaving an 18dp gap above
            // the field.
            Spacer(modifier = Modifier.size(10.dp))
        }

        Box(
            modifier = if (showError && requiredField) {
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.errorBackground(), RoundedCornerShape(16.dp))
                    .border(1.dp, AppColors.errorBorder(), RoundedCornerShape(16.dp))
            } else {
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.background(), RoundedCornerShape(16.dp))
            },
            contentAlignment = Alignment.Center
        ) {
            var hasFocus = remember { mutableStateOf(false) }
            // A null value is shown as empty text. The first edit replaces null with a string, and
            // clearing the field leaves an empty string, not null.
            BasicTextField(
                value = textValue.value.orEmpty(),
                onValueChange = { textValue.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { focusState -> hasFocus.value = focusState.isFocused },
                textStyle = AppTextStyleProvider.provide(
                    AppTextStyles.SubtitleTextStyle(fontSize = 16.sp)
                ),
                singleLine = true,
                maxLines = 1,
                cursorBrush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0f to AppColors.gradientColor(),
                        1f to AppColors.gradientColor()
                    )
                ),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    ) {
                        // weight(1f) gives the text the remaining row width, inset 16dp plus 8dp,
                        // or 24dp, from each side of the outer box.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .weight(1f)
                        ) {
                            innerTextField()
                        }
                    }
                }
            )
        }
    }
}
