/*
 * Draws a tappable peach card with 16dp rounded corners: a row holding an optional title and a
 * fixed slicing icon, and an optional description below it. A tap anywhere inside is sent to the
 * caller as BasketEvent.OnClickSlicingButton through action. Null fields in SlicingButtonUi are
 * skipped rather than drawn empty.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.AppResources
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.styleText

@Composable
internal fun BasketSlicingButton(
    modifier: Modifier = Modifier,
    state: SlicingButtonUi,
    action: (BasketEvent) -> Unit
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = peach,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(16.dp)
            .noRippleClickable {
                action(BasketEvent.OnClickSlicingButton)
            }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f makes the title take all the free width and pushes the icon to the row's
            // end; with a null title, only the icon is drawn, at the start.
            state.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    style = styleText(textSize = TextSize.TextSizeE(16.sp)),
                )
            }
            // The 16dp size includes the 3dp/2dp inner padding, and an Unspecified tint keeps the
            // drawable's own colours.
            Icon(
                modifier = Modifier
                    .size(16.dp)
                    .padding(horizontal = 3.dp, vertical = 2.dp),
                painter = painterResource(AppResources.DrawableIds.slicingIcon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

        // With a null description, neither the text nor its 12dp top gap is added, so the card
        // ends at the title row.
        state.description?.let {
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = it,
                style = styleText(textSize = TextSize.TextSizeF(12.sp)),
            )
        }
    }
}
