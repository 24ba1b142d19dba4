/*
 * Draws a full-width header row with the title at the start and an icon at the far end, pushed
 * apart by SpaceBetween; only the icon reacts to taps, calling onClick.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun TitleOnMainFragment(title: String, onClick: () -> Unit) {

    // The two padding calls stack: 16dp left and right, 16dp below, nothing above.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            style = getStyleText(TextSize.TextSizeP(18.sp))
        )

        // With a null contentDescription, accessibility services skip the icon, and with no
        // padding around clickable the tap area is just the image's own bounds.
        Image(
            painterResource(Drawables.titleIcon),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    onClick.invoke()
                }
        )
    }
}
