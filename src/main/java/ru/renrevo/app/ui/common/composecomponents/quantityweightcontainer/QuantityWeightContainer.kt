/*
 * Draws a quantity stepper driven entirely by QuantityWeightUi: a minus icon, a centred column
 * with count and sub-count text, and a plus icon. It keeps no state of its own. Taps are forwarded
 * to onClickMinus, onClick and onClickPlus, and the caller must supply an updated stateUi to
 * change what is shown. When stateUi.available is false, both icons are omitted and the text
 * column ignores taps.
 */
package ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer

import app.res.AppResources.DrawableIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize

@Composable
fun QuantityWeightContainer(
    modifier: Modifier = Modifier,
    stateUi: QuantityWeightUi,
    onClick: () -> Unit,
    onClickPlus: () -> Unit,
    onClickMinus: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (stateUi.available) {
                // Each clickable remembers its own MutableInteractionSource across recompositions,
                // and indication is null, so taps show no ripple.
                Image(
                    painter = painterResource(id = DrawableIds.ic_minus),
                    contentDescription = null,
                    modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onClickMinus() }
                )
            }
            // weight(1f) gives the text column all width left over by the icons, so it spans the
            // whole row when they are hidden. enabled follows available, so taps are ignored then.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = stateUi.available,
                        onClick = { onClick() }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The count is kept to one line with an ellipsis. When the text is null, nothing
                // is drawn.
                stateUi.formatTexts.countText?.let { text ->
                    Text(
                        text = text,
                        style = getStyleText(TextSize.Title(16.sp)),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The sub-count caption has no line limit and may wrap. When it is null, only the
                // count remains.
                stateUi.formatTexts.subCountText?.let { text ->
                    Text(
                        text = text,
                        style = getStyleText(TextSize.Caption(12.sp))
                    )
                }
            }
            if (stateUi.available) {
                Image(
                    painter = painterResource(id = DrawableIds.ic_plus),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onClickPlus() }
                )
            }
        }
    }
}
