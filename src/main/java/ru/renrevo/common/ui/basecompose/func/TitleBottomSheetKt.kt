/*
 * Draws the header row of a bottom sheet. With a title, it shows a centred one-line title and a
 * 40dp close icon at the end; without one, it shows only a small rounded 24 by 4 dp bar.
 * TitleBottomSheet just forwards its arguments to TopBarBottomSheet, so both render the same.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.AppDrawables
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun TopBarBottomSheet(
    modifier: Modifier = Modifier,
    text: String?,
    clickClose: () -> Unit,
) {
    // Width is always filled, so Alignment.Center and CenterEnd place children against the full
    // row width, while height follows the tallest child.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Only a null text selects the bar; an empty string still takes this branch and draws the
        // close icon.
        if (text != null) {
            // The 44dp padding on both sides keeps the centred title clear of the 40dp close icon
            // and symmetric, and a long title ends with an ellipsis on its single line.
            Text(
                text,
                Modifier
                    .padding(horizontal = 44.dp)
                    .align(Alignment.Center),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = getStyleText(TextSize.Regular(16.sp))
            )
            // Close button without ripple
            Image(
                painter = painterResource(AppDrawables.icClose),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = {
                            clickClose()
                        }
                    )
            )
        } else {
            // Only the grey bar is drawn here, with no click handling, so this header variant has
            // no close action.
            Box(
                Modifier
                    .size(
                        width = 24.dp,
                        height = 4.dp
                    )
                    .align(Alignment.Center)
                    .background(
                        color = borderColor(),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
            )
        }
    }
}

/** A bottom sheet's header under the name most sheets call it by: the same title and close icon. */
@Composable
fun TitleBottomSheet(
    modifier: Modifier = Modifier,
    title: String?,
    onClose: () -> Unit,
) = TopBarBottomSheet(modifier, title, onClose)
