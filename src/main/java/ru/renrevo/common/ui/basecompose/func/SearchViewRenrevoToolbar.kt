/*
 * Draws an optional square back button followed by a BasicTextField whose decoration box lays out
 * the leading icon, the text with a hint behind it, a clear mark and the trailing icon in one
 * rounded pill. The function keeps no text state of its own: the caller owns searchText and must
 * apply both onValueChange and onClear for the field to change. The caller also owns focus,
 * through focusRequester for moving it in and onFocusChanged for hearing about it.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.subText3Color

/**
 * Stateless search field: shows searchText, reports edits through onValueChange and a tap on the
 * clear mark through onClear. The back button shows only with onBackClick; the icons, when given,
 * stand before and after the text.
 */
@Composable
fun SearchViewRenrevoToolbar(
    modifier: Modifier = Modifier,
    searchText: TextFieldValue,
    hint: String?,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    onValueChange: (TextFieldValue) -> Unit,
    onClear: () -> Unit,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    onBackClick: (() -> Unit)?,
) {
    // fillMaxWidth is applied after the caller's modifier, and children are centred vertically.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        if (onBackClick != null) {
            // The modifier order gives a 40dp tappable rounded tile whose 10dp inner padding
            // leaves the icon 20dp; clip comes before background and clickable so both follow the
            // rounded corners.
            Icon(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(subBackgroundColor())
                    .clickable { onBackClick() }
                    .padding(10.dp),
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                tint = subText1Color()
            )
        }
        // weight(1f) gives the field all the width left after the back button; the rounded
        // background is drawn behind the field, but the field itself is not clipped.
        BasicTextField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .onFocusChanged { onFocusChanged(it.isFocused) },
            value = searchText,
            onValueChange = onValueChange,
            singleLine = true,
            textStyle = getStyleText(TextSize.Input(16.sp)),
            cursorBrush = SolidColor(mediumGray),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icons passed in are drawn inside the field's rounded background, not outside
                    // it.
                    leadingIcon?.invoke()
                    // The text and the hint share this Box, so the hint sits in the same place as
                    // the text and is padded 8dp from the icons.
                    Box(modifier = Modifier.padding(horizontal = 8.dp).weight(1f)) {
                        innerTextField()
                        // The hint depends only on the text being empty, not on focus, and a null
                        // hint shows an empty text.
                        if (searchText.text.isEmpty()) {
                            Text(text = hint ?: "", style = getStyleText(TextSize.Hint(16.sp)))
                        }
                    }
                    // The clear mark appears only when there is text; onClear does not empty the
                    // field itself, so the caller must reset searchText.
                    if (searchText.text.isNotEmpty()) {
                        // This is a 16dp filled circle with the glyph inset 2dp, tinted in the
                        // field's background colour so the mark reads as a cut-out.
                        Icon(
                            modifier = Modifier
                                .size(16.dp)
                                .background(subText3Color(), CircleShape)
                                .padding(2.dp)
                                .clip(CircleShape)
                                .clickable { onClear() },
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = null,
                            tint = subBackgroundColor()
                        )
                    }
                    // The trailing icon comes after the clear mark, so the mark stays next to the
                    // text.
                    trailingIcon?.invoke()
                }
            }
        )
    }
}
