/*
 * Draws a full-width rounded info banner that places an icon beside a fixed Russian notice saying
 * the shop's partly or fully missing items have been marked. The caller supplies the inner padding
 * and may pass an outer modifier, which is applied before the width, clip and background.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import app.res.AppResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
internal fun ShopRemainsAllListInfoItem(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues,
) {
    // Clip comes before the background with the same 12dp shape, so the fill and content stay
    // inside the rounded corners. innerPadding is applied last, so it insets the content inside
    // the background rather than around it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(innerPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and the text alone
        // carries the message.
        Image(
            painter = painterResource(id = AppResources.DrawableIds.infoIcon),
            contentDescription = null
        )
        Text(
            text = "Отметили товары, которые частично или полностью отсутствуют в данном магазине",
            style = getStyleText(TextSize.Custom(14.sp))
        )
    }
}
