/*
 * Draws a full-width, rounded, clickable button for a basket block and picks its icon from the
 * block type. When a counter is present, the row is start-aligned: the icon, then a title that
 * fills the remaining width, then the counter at the end. Without a counter, the icon and title
 * are centred. A helper builds sample state for a preview.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.white
import ru.renrevo.core.model.basket.BasketBlockType

@Composable
fun BasketBlockButton(
    modifier: Modifier = Modifier,
    state: BasketBlockButtonUi,
    onClick: () -> Unit
) {
    // Any other type gets no icon, and the spacer after it is skipped too.
    val icon = when (state.type) {
        BasketBlockType.ANOTHER_DATE,
        BasketBlockType.ONLY_TODAY -> Drawables.dateIcon

        BasketBlockType.ANOTHER_STORE,
        BasketBlockType.PIZZA -> Drawables.storeIcon

        BasketBlockType.ONLY_PICKUP -> Drawables.pickupIcon
        else -> null
    }

    // An empty counter string counts as absent, so the centred layout is used.
    val hasTwoLines = !state.counter.isNullOrEmpty()
    val title = state.title.orEmpty()

    // The clip comes before clickable, so the ripple stays inside the 12dp rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .background(mediumGray, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = if (hasTwoLines) Arrangement.Start else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (hasTwoLines) {
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = white()
                )
                // The spacer sits inside let, so no gap is left when there is no icon.
                Spacer(Modifier.width(8.dp))
            }
            // The title takes the remaining width so the counter stays at the end
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = getStyleText(TextSize.Primary(16.sp))
            )
            // Weighted children are measured after the others, so the counter and this 8dp gap
            // keep their width and a long title shrinks instead.
            Spacer(Modifier.width(8.dp))
            Text(
                text = state.counter.orEmpty(),
                style = getStyleText(TextSize.Secondary(16.sp))
            )
        } else {
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = white()
                )
                Spacer(Modifier.width(8.dp))
            }
            Text(
                text = title,
                style = getStyleText(TextSize.Primary(16.sp))
            )
        }
    }
}

/**
 * Sample data with the ANOTHER_STORE type and a counter, so it shows the store icon in the
 * start-aligned layout.
 */
fun createPreviewState(): BasketBlockButtonUi {
    return BasketBlockButtonUi(
        type = BasketBlockType.ANOTHER_STORE,
        title = "Изменить дату",
        counter = "Завтра"
    )
}
