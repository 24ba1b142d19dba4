/*
 * Shows a fixed warning banner: a rounded, outlined card with a tinted warning icon next to a
 * localized message, with no parameters or state.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.Drawables
import resources.StringRes

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.appTextStyle

/**
 * Takes no arguments and reads no state, so it always shows the same message.
 */
@Composable
fun WarningChangeRegion() {
    // Background and border use the same 12dp shape, so the fill and the 1dp outline share one
    // rounded edge; the vertical padding sits outside both.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .background(
                color = AppColors.warningBackground(),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                color = AppColors.warningBorder(),
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Inner padding keeps the content 16dp from the start edge and 12dp from the others.
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
        ) {
            // With a null contentDescription, accessibility services skip the icon and read only
            // the text.
            Icon(
                painter = painterResource(id = Drawables.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.warningIcon()
            )

            // weight(1f) gives the text the width left after the 24dp icon, so long text wraps
            // there; Top alignment keeps the icon level with its first line.
            Text(
                text = stringResource(StringRes.warning_change_region),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                style = appTextStyle(
                    AppTextStyles.SubtitleTextStyle(
                        fontSize = 14.sp
                    )
                )
            )
        }
    }
}
