/*
 * Draws a stacked pair of rounded 40dp buttons, zoom-in above zoom-out, with an 8dp gap between
 * them. Each tap only calls its own callback. The composable keeps no state, so the caller decides
 * what zooming does.
 */
package ru.renrevo.app.ui.basket.remainsall.shopmap.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.mainTextColor

@Composable
fun MapZoomControlButton(
    onZoomPlus: () -> Unit,
    onZoomMinus: () -> Unit
) {

    Column {

        Icon(
            painter = painterResource(DrawableIds.ic_zoom_plus),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp)).background(backgroundColor(), RoundedCornerShape(12.dp))
                .clickable { onZoomPlus() }
                .padding(10.dp),
            tint = mainTextColor()
        )

        Spacer(modifier = Modifier.height(8.dp))

        Icon(
            painter = painterResource(DrawableIds.ic_zoom_minus),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp)).background(backgroundColor(), RoundedCornerShape(12.dp))
                .clickable { onZoomMinus() }
                .padding(10.dp),
            tint = mainTextColor()
        )
    }
}
