/*
 * Draws a full-width label with rounded corners that stacks a string resource and a small drawable
 * in one Box. Its colour and text style come from the shared theme helpers subBackground3 and
 * getStyleText.
 */
package ru.renrevo.app.ui.signup

import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackground3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Плашка с текстом о подарках ко дню рождения и картинкой в правом нижнем углу.
 */
@Composable
internal fun LabelGiveGiftsBirthdays() {
    // The minimum height of 42.dp equals the image height, so the box is never shorter than the
    // picture, and wrapped text makes it taller. The same 12.dp shape is used for the background
    // and for clipping, so the image corner is cut to that radius too.
    Box(
        modifier = Modifier
            .heightIn(min = 42.dp)
            .fillMaxWidth()
            .background(
                color = subBackground3(),
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The 80.dp end padding equals the image width, which keeps the text from running under
        // the picture in the bottom-right corner.
        Text(
            text = stringResource(MainResourceIds.give_gifts_and_celebrate_birthdays),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 80.dp,
                bottom = 12.dp
            ),
            style = getStyleText(
                TextSize.TextSizeCapA(
                    14.sp,
                )
            )
        )
        // BottomEnd alignment keeps the image in the corner as the box grows. A null
        // contentDescription means accessibility services do not describe it.
        Image(
            painter = painterResource(id = DrawableIds.ic_labe_birthday_date),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.BottomEnd)
                .width(width = 80.dp)
                .height(height = 42.dp)
        )
    }
}
