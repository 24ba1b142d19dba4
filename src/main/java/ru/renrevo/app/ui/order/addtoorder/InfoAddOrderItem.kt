/*
 * Draws a full-width card with a rounded border that holds an info icon, a label built from a
 * shortened master id, and a trailing icon at the far end. A tap anywhere inside the border calls
 * eventClick, with no ripple shown.
 */
package ru.renrevo.app.ui.order.addtoorder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun InfoAddOrderView(masterId: String, eventClick: () -> Unit) {
    // Long ids are shown by their last five characters only
    val masterIdShort = if (masterId.length > 4) {
        // For example, "a1b2c3d4" (length 8) takes the range 3..7 and gives "2c3d4". The length
        // check keeps the start index at zero or above: a five-character id maps to 0..4, which is
        // the whole id.
        masterId.substring((masterId.length - 5)..masterId.lastIndex)
    } else {
        // Ids of four characters or fewer, including an empty id, are shown unchanged.
        masterId
    }
    // Padding comes before the border, so the border sits 16dp in from each side edge.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(1.dp, AppColors.borderColor(), RoundedCornerShape(12.dp))
    ) {
        // The click handler sits on the full-width row, so the whole area inside the border reacts
        // to taps. SpaceBetween pushes the trailing icon to the end edge.
        Row(
            Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    eventClick()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Padding is applied before size and background, so only the 40dp square is
                // coloured. The padding keeps it 16dp from the border and leaves a 12dp gap before
                // the label.
                Box(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 12.dp,
                            bottom = 16.dp
                        )
                        .size(40.dp)
                        .background(
                            AppColors.iconBackground(),
                            RoundedCornerShape(
                                8.dp
                            )
                        )
                ) {
                    // The icon is centred in the coloured square and has no content description.
                    Image(
                        painter = painterResource(id = Drawables.infoIcon),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                // The shortened id is passed as the format argument of the string resource.
                Text(
                    text = stringResource(id = StringRes.masterIdFormat, masterIdShort),
                    style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
                )
            }
            // The trailing icon is kept 16dp from the card's end edge.
            Image(
                painter = painterResource(id = Drawables.trailingIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp)
            )
        }
    }
}
