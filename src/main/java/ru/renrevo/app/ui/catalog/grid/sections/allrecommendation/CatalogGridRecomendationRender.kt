/*
 * Draws each recommendation as a section: an optional title above a horizontal carousel of
 * rounded, coloured cards. CatalogGridRecommendationRender walks the list in order, and each card
 * tap passes the card and its section's name to onClickItem. The private getColor picks each
 * card's background from its style and the system theme. A missing name drops only the title, and
 * a missing carousel list drops only the row, so a section can show one without the other.
 */
package ru.renrevo.app.ui.catalog.grid.sections.allrecommendation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.app.core.extension.blendWithDefaultColor
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.core.model.catalog.CatalogCarouselItem
import ru.renrevo.core.model.catalog.CatalogCarouselRecom

/**
 * Every section gets 24dp of top padding, including the first one. An empty list produces an empty
 * outer Column.
 */
@Composable
fun CatalogGridRecommendationRender(
    catalogGridRecommendation: List<CatalogCarouselRecom>,
    onClickItem: (CatalogCarouselItem, String?) -> Unit
) {
    Column(modifier = Modifier) {
        catalogGridRecommendation.forEach { recom ->
            Column(modifier = Modifier.padding(top = 24.dp)) {

                val recomName = recom.name
                // The title and its 16dp spacer appear only for a non-null name. A null name puts
                // the carousel straight under the section's 24dp padding.
                if (recomName != null) {

                    Text(
                        text = recom.name ?: "",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = getStyleText(
                            style = TextSize.TextSizeR(16.sp),
                        ),
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                }

                val carouselList = recom.catalogCarouselList
                // A null list leaves out the row entirely. An empty list still builds a LazyRow,
                // but with no cards.
                if (carouselList != null) {
                    LazyRow(
                        contentPadding = PaddingValues(start = 16.dp),
                    ) {
                        // Card width is half of the screen width less 72dp. For example, on a
                        // 360dp screen: (360 − 72) / 2 = 144dp. The 8dp end padding comes after
                        // the width and before background, so it sits inside those 144dp and stays
                        // uncoloured, leaving a 136dp card and an 8dp gap. The clip comes before
                        // clickable, so the tap feedback and the content are cut to the same 16dp
                        // corners as the background.
                        items(carouselList) { item ->
                            Box(
                                modifier = Modifier
                                    .height(128.dp)
                                    // half of the screen width less 72.dp
                                    .width((LocalConfiguration.current.screenWidthDp.dp - 72.dp) / 2)
                                    .padding(end = 8.dp)
                                    .background(
                                        color = getColor(item),
                                        shape = RoundedCornerShape(16.dp)
                                    )
                                    .clip(RoundedCornerShape(16.dp))
                                    .clickable {
                                        // The section name may be null here, since taps are
                                        // forwarded whether or not a title was shown.
                                        onClickItem(item, recom.name)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {

                                // The image appears only when picture is non-null. It sits in a
                                // 120×90dp area in the card's bottom-end corner and is scaled to
                                // fill that width.
                                item.picture?.let { picture ->
                                    AsyncImage(
                                        model = picture,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(
                                                width = 120.dp,
                                                height = 90.dp
                                            )
                                            .align(Alignment.BottomEnd),
                                        alignment = Alignment.BottomEnd,
                                        contentScale = ContentScale.FillWidth
                                    )
                                }
                                // The name is drawn top-start with 12dp padding. Its colour comes
                                // from the style's textColor, which is null when style is absent,
                                // parsed with subText1Color() supplied as the other argument.
                                item.name?.let { name ->
                                    Text(
                                        modifier = Modifier
                                            .align(Alignment.TopStart)
                                            .padding(12.dp),
                                        text = name,
                                        color = item.style?.textColor.parseHexColor(
                                            subText1Color()
                                        ),
                                        style = getStyleText(
                                            style = TextSize.TextSizeCapE(14.sp),
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}

/**
 * Composable because it reads the system theme and subBackgroundColor() during composition. In
 * dark theme the card's bgColor is blended with that colour; in light theme it is only parsed
 * against it.
 */
@Composable
private fun getColor(item: CatalogCarouselItem): Color {
    return if (isSystemInDarkTheme()) {
        item.style?.bgColor.blendWithDefaultColor(subBackgroundColor())
    } else {
        item.style?.bgColor.parseHexColor(subBackgroundColor())
    }
}
