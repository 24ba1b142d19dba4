/*
 * Renders a titled section of review tags: an optional divider, a heading from a string resource,
 * and a horizontally scrolling row of TagsBlock chips that all share one onClick.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import app.reviews.TagsUI
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun TagsReviews(
    stringResource: Int = R.string.defaultTitle,
    divider: Boolean = false,
    tags: List<TagsUI>?,
    onClick: (String) -> Unit
){
    // A null or empty list skips the whole section, divider and title included, so no empty
    // heading is ever shown.
    if (tags.isNullOrEmpty()) return
    // When shown, the divider has 32dp of space above it, and the column's 24dp top padding puts
    // the title 24dp below it.
    if(divider) {
        HorizontalDivider(
            modifier = Modifier.padding(top = 32.dp),
            color = borderColor()
        )
    }

    Column(Modifier.padding(top = 24.dp)) {
        Text(
            text = stringResource(stringResource),
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = getStyleText(TextSize.Custom(16.sp))
        )
        LazyRow {
            // No key is given, so LazyRow tracks the chips by their position in the list.
            items(tags) { tag ->
                TagsBlock(tag, onClick)
            }
        }
    }

}
