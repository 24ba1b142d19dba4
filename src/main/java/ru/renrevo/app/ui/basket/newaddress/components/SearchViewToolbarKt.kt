/*
 * Draws a toolbar for entering an address: a back button next to a single-line text field that has
 * a placeholder and a clear button. The field reads its text from the caller's MutableState. Edits
 * go only to onValueChange, so the caller must write them back for the field to change. Clearing
 * likewise only calls onClearText. The caller's FocusRequester can move focus into the field, and
 * every focus change is reported back through onFocusRequested.
 */
package ru.renrevo.app.ui.basket.newaddress.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrevo.app.R

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.CursorColor
import ru.renrevo.common.ui.core.AppColors.iconColor
import ru.renrevo.common.ui.core.secondaryIconColor
import ru.renrevo.common.ui.core.AppColors.surfaceColor
import ru.renrevo.common.ui.core.textStyleOf

@Composable
fun SearchViewToolbar(
    modifier: Modifier = Modifier,
    searchText: MutableState<TextFieldValue>,
    onValueChange: (TextFieldValue) -> Unit,
    onClearText: () -> Unit,
    focusRequester: FocusRequester,
    onFocusRequested: (Boolean) -> Unit,
    onClickBack: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back icon is always shown, and when onClickBack is null a tap on it does nothing.
        // The size, background, clip and clickable come before the last padding, so the whole
        // 40.dp rounded square is the tap target while the glyph is inset to 20.dp.
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(40.dp)
                .background(
                    surfaceColor(),
                    RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClickBack?.invoke() }
                .padding(10.dp),
            tint = iconColor()
        )
        // weight(1f) gives the field whatever width the Row has left after the back button, which
        // takes 40.dp plus 8.dp of end padding. The cursor brush uses the same colour at both
        // gradient stops, so the cursor is drawn in one solid colour.
        BasicTextField(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .weight(1f)
                .focusRequester(focusRequester)
                .background(
                    surfaceColor(),
                    RoundedCornerShape(12.dp),
                )
                .onFocusChanged { focusState -> onFocusRequested(focusState.isFocused) },
            value = searchText.value,
            onValueChange = { onValueChange(it) },
            singleLine = true,
            maxLines = 1,
            textStyle = textStyleOf(TextSize.Caption(16.sp)),
            cursorBrush = Brush.verticalGradient(
                0f to CursorColor,
                1f to CursorColor
            ),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    // The Box stacks the editable text and the placeholder in the same space. Its
                    // weight keeps room at the end of the Row for the clear icon.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .weight(1f)
                    ) {
                        innerTextField()

                        // The placeholder is composed after innerTextField, so it draws on top of
                        // the field, and only while the text is empty. Typing one character
                        // removes it.
                        if (searchText.value.text.isEmpty()) {
                            Text(
                                text = stringResource(R.string.enter_address),
                                style = textStyleOf(TextSize.Body(16.sp)),
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }

                    // The clear button exists only while there is text, so it never shows together
                    // with the placeholder. The circle background is applied before the 2.dp
                    // padding, which leaves a 12.dp glyph inside a 16.dp circle. Because clip
                    // comes after the background, it only bounds the click area.
                    if (searchText.value.text.isNotEmpty()) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_delivery),
                            contentDescription = null,
                            tint = surfaceColor(),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(16.dp)
                                .background(
                                    secondaryIconColor(),
                                    CircleShape
                                )
                                .padding(2.dp)
                                .clip(CircleShape)
                                .clickable { onClearText() }
                        )
                    }
                }
            }
        )
    }
}
