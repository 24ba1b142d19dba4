/*
 * Draws a basket warning banner from a WarningInfoUi: a box filled with the state's color or a
 * theme fallback, with 12dp rounded corners, holding one vertically centred row. The row holds a
 * 16dp lead gap, an optional drawable icon, an optional remote icon loaded by Coil, and the text.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.app.core.extension.toColorSetDarkTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
internal fun BasketWarningInfo(
    modifier: Modifier = Modifier,
    state: WarningInfoUi,
) {
    // A null backgroundColor falls back to subBackgroundColor(); a non-null one goes through
    // toColorSetDarkTheme rather than being used as is.
    val containerColor =
        state.backgroundColor?.toColorSetDarkTheme() ?: subBackgroundColor()
    // The caller's modifier is applied before background, so any size or padding it sets bounds
    // the filled area.
    Box(
        modifier = modifier
            .background(
                color = containerColor,
                shape = RoundedCornerShape(12.dp),
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            // iconRes and iconUrl are independent: with both set, the two icons sit side by side,
            // and with neither, the text follows the spacer directly.
            state.iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                )
            }

            // The remote icon is fixed at 22dp and cropped to fill it, while the drawable icon
            // keeps its own intrinsic size.
            state.iconUrl?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp),
                    contentScale = ContentScale.Crop,
                )
            }

            // The 16dp padding on every side separates the text from the icon and sets the
            // banner's height around it; a null textColor uses mainTextColor().
            Text(
                modifier = Modifier
                    .padding(16.dp),
                text = state.text,
                style = getStyleText(TextSize.Custom(14.sp)).copy(
                    color = state.textColor?.parseHexColor(mainTextColor()) ?: mainTextColor(),
                ),
            )
        }
    }
}
