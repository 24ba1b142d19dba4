/*
 * Draws one basket warning as a full-width rounded row, with an optional icon loaded from a URL
 * followed by the warning text in a colour parsed from the warning's hex spec.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.app.core.extension.toColorSetDarkTheme
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.basket.BasketWarning

@Composable
fun BasketWarningCompose(
    basketWarning: BasketWarning
) {
    val imageUrl = basketWarning.icon
    val textColorSpec = basketWarning.textColor
    // Uses the default colour when there is no spec. The same default is also passed to
    // parseHexColor.
    val textColor = textColorSpec?.let { spec ->
        spec.parseHexColor(AppColors.defaultTextColor())
    } ?: AppColors.defaultTextColor()
    val text = basketWarning.text
    // Padding comes before background, so the coloured shape is inset 16dp at start, top and end
    // but reaches the bottom edge.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .background(
                color = basketWarning.backgroundColor.toColorSetDarkTheme(),
                shape = RoundedCornerShape(16.dp)
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This spacer plus the icon's own 12dp padding put the icon 24dp from the row's start;
        // without an icon the text starts 12dp in.
        Spacer(modifier = Modifier.width(12.dp))
        // A null icon drops the image entirely rather than reserving its 44dp slot.
        if (imageUrl != null) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(12.dp)
                    .size(20.dp),
                contentScale = ContentScale.Fit
            )
        }

        // The text has no start padding, so the gap after the icon is the icon's 12dp end padding;
        // the copied colour replaces the one from the subtitle style.
        Text(
            text = text,
            modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
            style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(14.sp)).copy(
                color = textColor
            )
        )
    }
}
