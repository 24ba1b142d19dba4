/*
 * Renders one story tile for a horizontal row. It is a fixed 90 by 120 dp rounded card showing the
 * story's preview picture, with its name laid over the bottom. A tap hands the same story back
 * through onStoryClick. Only the outer outline changes with state: it uses disableColor when the
 * story is read and mediumGray otherwise.
 */
@file:JvmName("StoriesRowItemKt")

package ru.renrevo.app.ui.stories.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.disableColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.stories.Story

@Composable
fun StoriesRowItem(
    story: Story,
    onStoryClick: (Story) -> Unit,
) {
    // Modifier order shapes the tile. Clipping comes before clickable, so the press indication
    // stays inside the rounded corners. The first border is drawn at the outer edge, padding(2.dp)
    // insets everything after it, and the second border draws an inner ring in subBackgroundColor.
    // The result is an outline with a thin gap before the image.
    Box(
        modifier = Modifier
            .width(90.dp)
            .height(120.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onStoryClick(story) }
            .border(
                width = 1.dp,
                color = if (story.isRead) disableColor() else mediumGray,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(2.dp)
            .border(
                width = 1.dp,
                color = subBackgroundColor(),
                shape = RoundedCornerShape(12.dp),
            )
    ) {
        // FillWidth scales the picture to the tile width. A picture taller than the tile is cut
        // off by the rounded clip.
        AsyncImage(
            model = story.preview.picture,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
        )

        // The text is declared after the image, so it is drawn on top of it. It is pinned
        // bottom-start, inset 8 dp, and cut to three lines with an ellipsis.
        Text(
            text = story.preview.name,
            style = textStyle(TextSize.Custom(12.sp)),
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        )
    }
}
