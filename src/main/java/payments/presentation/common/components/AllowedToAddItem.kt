/*
 * Draws one full-width list row from left to right: an optional logo, a title that fills the free
 * width, an optional bordered reward badge, and a right-arrow icon. All content parameters are
 * nullable. A null logo or reward drops that element, while a null title becomes empty text and
 * keeps its slot. The caller's modifier comes first and is then extended with full width and 12.dp
 * vertical padding. Neither image has a content description.
 */
package payments.presentation.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import payments.R

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.toTextStyle

@Composable
internal fun AllowedToAddItem(
    modifier: Modifier = Modifier,
    @DrawableRes logo: Int?,
    title: String?,
    reward: String?,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With a null logo the 12.dp spacer below still renders, so the title starts 12.dp from
        // the row's edge.
        logo?.let {
            Image(
                painter = painterResource(it),
                modifier = Modifier,
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the title all width left after the fixed-size items are measured. This
        // pushes the badge and arrow to the end, and long titles wrap instead of crowding them
        // out.
        Text(
            modifier = Modifier.weight(weight = 1f),
            text = title.orEmpty(),
            style = AppTextStyles.TitleTextStyle(fontSize = 16.sp).toTextStyle()
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The border is applied before padding, so the 8.dp/4.dp padding lies inside the rounded
        // outline.
        reward?.let {
            Text(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = AppColors.borderColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = it,
                style = AppTextStyles.BodyTextStyle2(fontSize = 12.sp).toTextStyle()
            )

            // This spacer exists only with a reward. Without one, the gap before the arrow is the
            // 8.dp spacer plus the icon's 8.dp padding, 16.dp in total.
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The icon's own horizontal padding adds 8.dp on both sides, including the row's end.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            modifier = Modifier.padding(horizontal = 8.dp),
            tint = AppColors.iconColor(),
            contentDescription = null,
        )
    }
}
