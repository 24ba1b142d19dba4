/*
 * Draws a 56 dp profile header: a back icon on the left, a centred title, and a dark rounded
 * notification button on the right. The button's badge shows the count from
 * ToolbarProfileViewState. The composable keeps no state of its own: the caller supplies the state
 * plus two callbacks, one for the back icon and one for the notification button. A private lambda
 * renders a sample with two notifications.
 */
package ru.renrevo.app.ui.profile.overview.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getAmber
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun ToolbarProfileView(
        modifier: Modifier = Modifier,
        state: ToolbarProfileViewState,
        onClickBack: () -> Unit,
        onClick: () -> Unit,
) {
    // Children are positioned only by their own align modifiers inside this Box.
    Box(modifier = modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) {

        // Clickable comes after padding, so the 12 dp start inset lies outside the touch area and
        // only the icon itself triggers onClickBack.
        Icon(
                painterResource(DrawableIds.icBack),
                null,
                modifier =
                        Modifier.align(Alignment.CenterStart)
                                .padding(start = 12.dp)
                                .clickable(onClick = onClickBack),
                tint = mainTextColor()
        )

        // Aligned to the centre of the full-width Box, so it stays centred whatever the side
        // elements measure.
        Text(
                text = "Профиль",
                modifier = Modifier.align(Alignment.Center),
                style = getStyleText(TextSize.Custom(16.sp))
        )

        // Modifier order matters here. Padding precedes size, so the 8 dp gap sits outside the 40
        // dp square. Clip precedes background and clickable, so both the dark fill and the ripple
        // take the 12 dp rounded shape.
        Box(
                modifier =
                        Modifier.align(Alignment.CenterEnd)
                                .padding(end = 8.dp)
                                .size(40.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color.Black.copy(alpha = 0.6f))
                                .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
        ) {
            // The badge lambda emits nothing unless notificationCount is above zero, so 0 or a
            // negative count leaves only the bell.
            BadgedBox(
                    modifier = Modifier,
                    badge = {
                        if (state.notificationCount > 0) {
                            // The negative offset pulls the badge 4 dp left and up from
                            // BadgedBox's default corner position.
                            Badge(
                                    modifier = Modifier.offset((-4).dp, (-4).dp),
                                    containerColor = getAmber(),
                                    contentColor = Color.White
                            ) {
                                // The count is printed uncapped, for example 150 shows as "150";
                                // maxLines keeps it from wrapping.
                                Text(
                                        text = "${state.notificationCount}",
                                        fontSize = 10.sp,
                                        lineHeight = 12.sp,
                                        maxLines = 1
                                )
                            }
                        }
                    }
            ) {
                // A 22 dp icon in the 40 dp button leaves (40 - 22) / 2 = 9 dp on each side.
                Icon(
                        painterResource(DrawableIds.icNotification),
                        null,
                        modifier = Modifier.size(22.dp),
                        tint = Color.White
                )
            }
        }
    }
}

// Sample toolbar with two notifications
private val toolbarProfileViewPreview: @Composable () -> Unit = {
    ToolbarProfileView(state = ToolbarProfileViewState(2), onClickBack = {}, onClick = {})
}
