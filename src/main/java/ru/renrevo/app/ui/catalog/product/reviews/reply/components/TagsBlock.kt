/*
 * Draws one review tag as a rounded, bordered chip, with a tinted background and a leading check
 * icon when tag.selected is true, and passes the tag's text to clickTags when tapped. The outer
 * padding leaves 20dp between neighbouring chips in a row: this chip's 8dp end padding plus the
 * next chip's 12dp start padding.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import app.reviews.TagsUI
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.selectedBackgroundColor

@Composable
fun TagsBlock(
    tag: TagsUI,
    clickTags: (String) -> Unit
) {
    // Selection appearance comes only from tag.selected; this composable keeps no state, so the
    // caller must update the tag for a click to show.
    val background = if (tag.selected) selectedBackgroundColor else backgroundColor()
    // Modifier order matters here. Padding comes first so the spacing lies outside the border.
    // Clip comes before background and clickable so the fill and the press ripple stay inside the
    // 4dp rounded corners.
    Box(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 8.dp)
            .border(1.dp, borderColor(), RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .background(background, RoundedCornerShape(4.dp))
            .clickable {
                // Only the tag's text is passed back, so the caller has to find the tag by its
                // text, and two tags with identical text cannot be told apart.
                clickTags.invoke(tag.tag)
            }
    ) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // When selected, the icon and its 12dp start padding sit before the text, so the chip
            // grows wider instead of keeping a fixed size.
            if(tag.selected) {
                Image(
                    painter = painterResource(R.drawable.check_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                )
            }
            Text(
                text = tag.tag,
                modifier =
                    Modifier
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                style = getStyleText(TextSize.Custom(14.sp))
            )
        }
    }

}
