/*
 * Draws a full-width rounded card that works as a single tap target: a schedule icon in a tinted
 * square and a text label on the left, and a small arrow on the right. The label comes from a
 * string resource filled with the tail of `state.label`. Every tap anywhere on the row is
 * forwarded to `onClick` unchanged. The caller owns all state and behaviour.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import app.res.AppResources
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppFont
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.seashell
import ru.renrevo.common.ui.core.style

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OrderListButton(
    modifier: Modifier = Modifier,
    state: BasketOrderDateLabel,
    onClick: () -> Unit
) {
    // The clip and the background use the same 12dp shape, so the clickable row and its children
    // are also cut to the rounded corners.
    Box(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor(), RoundedCornerShape(12.dp))
    ) {
        // SpaceBetween pushes the icon-and-text group to the start and the arrow to the end of the
        // full-width row.
        Row(
            Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    onClick()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding comes before size, so the 40dp square sits inside the padding: the box
                // takes 16+40+12 = 68dp across and 16+40+16 = 72dp down. The 72dp sets the height
                // of the whole row. The background comes after size, so only the 40dp square is
                // filled.
                Box(
                    Modifier
                        .padding(start = 16.dp, end = 12.dp, top = 16.dp, bottom = 16.dp)
                        .size(40.dp)
                        .background(seashell, RoundedCornerShape(8.dp))
                ) {
                    // A null content description marks the icon as decorative. It is centred in
                    // the square.
                    Icon(
                        painter = painterResource(AppResources.DrawableIds.ic_24_shedule),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = mediumGray
                    )
                }
                // The tail is taken only when the length exceeds 4. A label "abcdefgh" of length 8
                // gives substring(3, 8) = "defgh". A 5-character label gives substring(0, 5),
                // which is the whole label. Shorter labels pass through as they are.
                Text(
                    // Only the last five characters of a longer label are shown
                    text = stringResource(
                        AppResources.MainResourceIds.order_list_button,
                        if (state.label.length > 4) state.label.substring(state.label.length - 5, state.label.length) else state.label
                    ),
                    style = style(AppFont.MediumM(16.sp))
                )
            }
            // The trailing arrow is not clickable on its own. Taps reach `onClick` through the
            // enclosing row.
            Image(
                painter = painterResource(AppResources.DrawableIds.ic_11_small_arrow_right),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp)
            )
        }
    }
}
