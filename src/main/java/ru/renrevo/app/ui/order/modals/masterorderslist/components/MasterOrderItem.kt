/*
 * Draws one tappable order entry as a rounded card: a radio-style circle on the left, then a title
 * over a description. The row keeps no state of its own. It reads selection from
 * itemState.selected and reports taps through the action callback, so the caller must change
 * selected and recompose to move the circle.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subBorderColor

@Composable
fun MasterOrderItem(
    itemState: MasterOrderItemUi,
    clickable: Boolean = true,
    action: (MasterOrderItemAction) -> Unit
) {
    // One shape serves both background and clip, and clickable comes after clip, so the tap ripple
    // stays inside the same rounded corners; padding comes last so the whole padded card is the
    // tap target.
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(subBackgroundColor(), shape = shape)
            .clip(shape)
            .clickable(enabled = clickable) {
                // Sends the whole item rather than its id; with clickable false no event is sent.
                action(MasterOrderItemAction.OnClickMasterOrderItem(itemState))
            }
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SelectedCircle(itemState.selected)
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = itemState.title,
                style = TextSize.TextSizeP(sizeText = 14.sp).getStyleText()
            )
            Text(
                text = itemState.description,
                style = TextSize.TextSizeX(sizeText = 14.sp).getStyleText()
            )
        }
    }
}

/**
 * Draws a 20 dp circle with a smaller circle in the page background colour on top, so only a ring
 * shows. Selected, the inner circle is 8 dp and leaves a 6 dp mediumGray ring, since (20 − 8) / 2
 * = 6. Unselected, it is 16 dp and leaves a 2 dp ring in the border colour.
 */
@Composable
private fun SelectedCircle(isSelected: Boolean) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(if (isSelected) mediumGray else subBorderColor()),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(if (isSelected) 8.dp else 16.dp)
                .clip(CircleShape)
                .background(backgroundColor())
        )
    }
}
