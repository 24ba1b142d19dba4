/*
 * Draws a search toolbar row with a back button and a single-line text field that shows a hint
 * while empty and a clear button once it has text. The caller owns the state: the field shows
 * `searchText` and sends edits to `onValueChange`, the clear button to `onClearText` and focus
 * changes to `onFocusRequested`. Nothing here changes the text itself. The caller can use
 * `focusRequester` to move focus into the field.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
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
 * `searchText` is read as a `State`, so the field, the hint and the clear button all recompose
 * from the caller's current value. When `onClickBack` is null the back icon is still drawn and
 * still clickable, but the click does nothing.
 */
@Composable
fun SearchViewToolbar(
    modifier: Modifier = Modifier,
    searchText: State<TextFieldValue>,
    hintText: String? = null,
    onValueChange: (TextFieldValue) -> Unit,
    onClearText: () -> Unit,
    focusRequester: FocusRequester,
    onFocusRequested: (Boolean) -> Unit,
    onClickBack: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The outer `padding(end)` sits outside the 40dp box and gives 8dp of space before the
        // field. `clip` comes before `clickable`, so the ripple keeps the rounded shape. The inner
        // 10dp padding shrinks the drawn icon to 40 - 2*10 = 20dp.
        Icon(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(40.dp)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClickBack?.invoke() }
                .padding(10.dp),
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            tint = subText1Color()
        )
        // `weight(1f)` gives the field all the width left after the 40dp icon and its 8dp spacing.
        // `onFocusChanged` passes only `isFocused` to the caller.
        BasicTextField(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .weight(1f)
                .focusRequester(focusRequester)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .onFocusChanged { focusState ->
                    onFocusRequested(focusState.isFocused)
                },
            value = searchText.value,
            onValueChange = { onValueChange(it) },
            singleLine = true,
            maxLines = 1,
            textStyle = getStyleText(TextSize.Input(16.sp)),
            cursorBrush = Brush.verticalGradient(
                0f to mediumGray,
                1f to mediumGray
            ),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    // This `Box` has `weight(1f)`, so the clear icon keeps its fixed size at the
                    // end of the row. The hint is declared after `innerTextField`, so it is
                    // stacked over the empty field.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .weight(1f)
                    ) {
                        innerTextField()
                        // The hint shows only while the text is empty. A null `hintText` draws an
                        // empty `Text`.
                        if (searchText.value.text.isEmpty()) {
                            Text(
                                modifier = Modifier
                                    .fillMaxHeight(),
                                text = hintText ?: "",
                                style = getStyleText(
                                    TextSize.Hint(16.sp)
                                )
                            )
                        }
                    }
                    // This check is the exact opposite of the hint check, so the clear icon and
                    // the hint never show at the same time.
                    if (searchText.value.text.isNotEmpty()) {
                        // This is a 16dp circle with 2dp of padding, so the clipped, clickable
                        // icon area is 12dp. The `subBackgroundColor` tint draws the glyph in the
                        // background colour on top of the `subText3Color` circle.
                        Icon(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .size(16.dp)
                                .background(
                                    subText3Color(),
                                    CircleShape
                                )
                                .padding(2.dp)
                                .clip(CircleShape)
                                .clickable {
                                    // This only signals a clear. The field empties and the icon
                                    // goes away once the caller updates `searchText`.
                                    onClearText()
                                },
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = null,
                            tint = subBackgroundColor()
                        )
                    }
                }
            }
        )
    }
}
