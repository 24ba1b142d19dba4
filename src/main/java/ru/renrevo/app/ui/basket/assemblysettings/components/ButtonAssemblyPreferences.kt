/*
 * Draws a full-width, rounded, tappable row with an icon, a title taken from `state.title` and a
 * trailing image. It holds no state of its own: a tap only sends
 * `BasketEvent.OnClickButtonAssemblyPrefs` through `action`, and the caller handles it.
 */
package ru.renrevo.app.ui.basket.assemblysettings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun ButtonAssemblyPreferences(
    modifier: Modifier = Modifier,
    state: ButtonAssemblyPreferencesState,
    action: (BasketEvent) -> Unit
) {
    // Modifier order matters here: clipping before `clickable` keeps the ripple inside the 12dp
    // corners, and padding after `clickable` keeps the padded edge tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .background(
                color = subBackgroundColor(),
                shape = RoundedCornerShape(12.dp),
            )
            .clickable(
                onClick = {
                    action(BasketEvent.OnClickButtonAssemblyPrefs)
                }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(Drawables.assemblyPreferencesIcon),
            contentDescription = null,
            tint = mainTextColor(),
        )

        // `spacedBy(4.dp)` also applies around this spacer, so the icon and title end up 4 + 4 + 4
        // = 12dp apart, while the title and end image are 4dp apart.
        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = state.title,
            modifier = Modifier,
            style = getStyleText(TextSize.Custom(16.sp))
        )

        // The end image has no tint and a null description, unlike the icon, which is tinted with
        // `mainTextColor()`.
        Image(
            painter = painterResource(Drawables.buttonEndImage),
            contentDescription = null,
            modifier = Modifier
        )
    }
}
