/*
 * Shows an informational message as a rounded, tinted banner, with an info icon and the text on
 * one vertically centered row. The caller supplies only the message, while the icon, background
 * color and text style come from shared app resources.
 */
package payments.presentation.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import icons.InfoDrawables

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun PaymentInformationLabel(string: String) {
    // Modifier order matters here. The first padding is an outer 16.dp horizontal margin. Clip and
    // background then round and fill what remains, and the last padding insets the content inside
    // that fill. Moving the first padding after background would paint the color under the margin.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = AppColors.labelBackground())
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(InfoDrawables.info),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the text all the width left after the icon and the 12.dp gap, so long
        // messages wrap inside the banner instead of squeezing the icon.
        Text(
            text = string,
            modifier = Modifier.weight(1f),
            style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(fontSize = 14.sp))
        )
    }
}
