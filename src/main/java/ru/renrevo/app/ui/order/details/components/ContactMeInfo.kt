/*
 * Draws a full-width row holding a bordered, rounded field with a contact icon and an optional
 * one-line name, followed by an optional clickable action icon. The action icon appears when the
 * order can be cancelled or requested again. When it appears, cancellation decides which image is
 * drawn. Both cases call the same onClick, so the caller must tell them apart.
 */
package ru.renrevo.app.ui.order.details.components

import app.res.DrawableIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ContactMeInfo(
    name: String?,
    canCancel: Boolean,
    isRequestAgain: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ){
        // weight(1f) gives the field all width left after the action icon, so a long name is
        // ellipsized rather than pushing the icon off the row.
        Row(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 40.dp)
                .border(
                    width = 1.dp,
                    color = mediumGray,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = primaryBackgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                painter = painterResource(
                    id = DrawableIds.contact,
                ),
                contentDescription = null,
                tint = mediumGray
            )
            Spacer(
                modifier = Modifier.size(8.dp)
            )
            // With a null name only the icon and spacer are drawn, and the field keeps its 40dp
            // minimum height.
            if (name != null){
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = getStyleText(TextSize.Custom(16.sp))
                )
            }
        }
        // When both flags are false, the action and its spacer are omitted and the field fills the
        // whole row.
        if (isRequestAgain || canCancel) {
            Spacer(
                modifier = Modifier.size(8.dp)
            )
            // Clip comes before clickable so the ripple follows the rounded corners. Padding of
            // 10dp comes before size 20dp, so the tap target is 40dp square.
            Icon(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onClick() }
                    .padding(all = 10.dp)
                    .size(20.dp),
                painter = if (canCancel) {
                    painterResource(id = DrawableIds.defaultPadding)
                } else {
                    painterResource(id = DrawableIds.requestAgain)
                },
                contentDescription = null,
                tint = subText1Color()
            )
        }
    }
}
