/*
 * Draws a titled, bordered, rounded row showing the current region name with a trailing icon, and
 * calls onSelectRegion when the row is tapped. Nothing is drawn when the name is null or empty.
 * Fixed spacers of 16 and 8 dp set the gaps above the title and between the title and the row.
 */
package ru.renrevo.app.ui.delivery.myaddresslist.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subText1Color

@Composable
fun RegionLabelRender(
    regionName: String?,
    onSelectRegion: () -> Unit
) {
    // The early return emits no layout at all, so the 16 dp top gap also vanishes.
    if (regionName.isNullOrEmpty()) {
        return
    }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = stringResource(id = StringIds.regionLabel),
            style = getStyleText(TextSize.Title(16.sp)),
        )
        Spacer(
            modifier = Modifier.size(8.dp)
        )
        // Modifier order matters here. Clip comes after the border, which keeps the tap ripple
        // inside the 12 dp corners. Padding comes after clickable, which keeps the whole bordered
        // area tappable, padding included.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = borderColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable { onSelectRegion() }
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = regionName,
                style = getStyleText(TextSize.Body(16.sp))
            )
            // The start padding sits outside the 32 by 30 dp box, and the inner 9 dp padding
            // shrinks the drawn icon to 14 by 12 dp.
            Icon(
                painter = painterResource(id = DrawableIds.regionIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .width(32.dp)
                    .height(30.dp)
                    .padding(9.dp),
                tint = subText1Color(),
            )
        }
    }
}
