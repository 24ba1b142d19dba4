/*
 * Renders recommendation sections stacked vertically, each with an optional title above a
 * horizontally scrolling row of tappable cards. Each card shows an optional centred image and an
 * optional title at its top start. Card backgrounds go through getColor, which parses the item's
 * colour string as dark or light depending on the system theme. Title colour always uses the light
 * parse. A tap calls onClickItem with the item's title (or an empty string) and its id.
 */
package ru.renrevo.app.ui.catalog.grid.sections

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
import androidx.compose.material.Text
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
import model.CatalogGridRecommendation
import model.RecommendationItem
import ru.renrevo.app.core.extension.parseDark
import ru.renrevo.app.core.extension.parseLight
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.cardBackgroundColor
import ru.renrevo.common.ui.core.primaryTextColor
import ru.renrevo.common.ui.core.provideStyle

/**
 * Sections appear in list order, each 24dp below the previous one. A section whose title and items
 * are both null renders only that padding.
 */
@Composable
fun CatalogGridRecommendationRender(
  catalogGridRecommendation: List<CatalogGridRecommendation>,
  onClickItem: (link: String, id: Int) -> Unit
) {
  Column {
    catalogGridRecommendation.forEach { recommendation ->
      Column(modifier = Modifier.padding(top = 24.dp)) {
        // The title and its 16dp spacer appear together, so a null title leaves no gap above the
        // row.
        recommendation.title?.let {
          Text(
            modifier = Modifier
              .padding(horizontal = 16.dp),
            text = recommendation.title ?: "",
            style = provideStyle(AppTextStyles.Subhead(size = 16.sp))
          )
          Spacer(modifier = Modifier.height(16.dp))
        }
        // Null items skip the row entirely, while an empty list yields a row with no cards.
        recommendation.items?.let { recommendationItems ->
          LazyRow(
            contentPadding = PaddingValues(
              start = 16.dp,
            )
          ) {
            // Width is set before the end padding, so the 8dp gap falls inside it. On a 360dp
            // screen each box is (360 - 72) / 2 = 144dp, and the background fills 136dp of that.
            items(recommendationItems) { item ->
              Box(
                modifier = Modifier
                  .height(128.dp)
                  // two cards fit across the screen, minus paddings
                  .width((LocalConfiguration.current.screenWidthDp.dp - 72.dp) / 2)
                  .padding(end = 8.dp)
                  .background(getColor(item), RoundedCornerShape(16.dp))
                  .clip(RoundedCornerShape(16.dp))
                  .clickable { onClickItem(item.title ?: "", item.id) },
              ) {
                // The image is a fixed 120 by 90dp crop centred in the 128dp-tall card. It is
                // drawn before the title, so the title sits on top of it.
                item.imageUrl?.let {
                  AsyncImage(
                    modifier = Modifier
                      .size(width = 120.dp, height = 90.dp)
                      .align(Alignment.Center),
                    model = it,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                  )
                }
                item.title?.let {
                  Text(
                    modifier = Modifier
                      .align(Alignment.TopStart)
                      .padding(12.dp),
                    text = it,
                    color = item.colors?.textColor
                      .parseLight(primaryTextColor()),
                    style = provideStyle(AppTextStyles.CaptionTextStyle(size = 14.sp)))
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
 * Uses parseDark or parseLight on the same background string, passing the theme's card background
 * colour to either.
 */
@Composable
private fun getColor(item: RecommendationItem): Color {
  return if (isSystemInDarkTheme()) {
    item.colors?.backgroundColor.parseDark(cardBackgroundColor())
  } else {
    item.colors?.backgroundColor.parseLight(cardBackgroundColor())
  }
}
