/*
 * Draws a full-width snackbar with rounded corners, holding an optional icon, a message and an
 * optional tappable action label. The orientation flag picks one of two layouts: horizontal keeps
 * the action at the right end of the row, and any other value stacks the action under the message.
 * Tapping the label calls clickAction when one is given.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.backgroundSnackBarColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * orientationHorizontal is compared with true, so passing null selects the stacked layout, the
 * same as false.
 */
@Composable
fun SnackBarRenreVo(
    icon: (@Composable RowScope.() -> Unit)? = null,
    msg: String,
    action: String?,
    orientationHorizontal : Boolean? = true,
    clickAction : (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                backgroundSnackBarColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes this row take all the width left in the outer row. Because it is the
        // outer row's only child, SpaceBetween has nothing to spread.
        Row(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if(orientationHorizontal == true) {
                // This weighted row absorbs the free width and pushes the action label that
                // follows to the right edge. Its 8dp end padding keeps a gap between message and
                // action.
                Row(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 16dp spacer is added only with an icon, so without one the message
                    // starts right at the padding edge.
                    if (icon != null) {
                        icon()
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                    Text(text = msg,
                        style = getStyleText(TextSize.Title(16.sp))
                        )
                }

                // The label appears only for a non-null action. If clickAction is null the label
                // still reacts to taps, but nothing is called.
                action?.let {
                    Text(
                        modifier = Modifier
                            .clipToBounds()
                            .clickable { clickAction?.invoke() },
                        text = action,
                        style = getStyleText(TextSize.Subtitle(16.sp)),
                    )
                }
            } else {
                // This row has no weight and wraps its content, so the icon stays vertically
                // centred against the whole message-and-action column.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // As in the horizontal layout, the spacer exists only when an icon is present.
                    if (icon != null) {
                        icon()
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                    Column(
                        modifier = Modifier
                            .padding(end = 8.dp)
                    )
                    {
                        Text(
                            text = msg,
                            style = getStyleText(TextSize.Title(16.sp)),
                        )
                        // In this layout the action sits under the message inside the column, not
                        // beside it.
                        action?.let {
                            Text(
                                modifier = Modifier
                                    .clipToBounds()
                                    .clickable { clickAction?.invoke() },
                                text = action,
                                style = getStyleText(TextSize.Subtitle(16.sp)),
                            )
                        }
                    }
                }

            }
        }

    }
}
