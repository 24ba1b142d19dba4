/*
 * Draws a rounded card for the catalog grid: a hot-key section and a recommendation section above
 * an "all products" button. A second composable draws a skeleton with roughly the same layout for
 * the loading state. CatalogGridAllRecommendationRender renders each section only when its list is
 * non-null, then always adds AllProducts, and passes the caller's click callbacks through to the
 * section renderers. The loading version sizes its placeholder blocks from the screen width and
 * gives each block's skeleton a matching width taken from the host view's pixel width.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import models.HotKeyItem
import models.RecommendationItem
import resources.Drawables
import ru.renrevo.common.extensions.skeleton
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.common.ui.core.buttonBackgroundColor
import ru.renrevo.common.ui.core.cardBackgroundColor
import ru.renrevo.common.ui.core.iconTintColor

/**
 * A 48dp-high rounded button row. The background is drawn with the same 16dp shape that the clip
 * uses, and the clip comes before clickable, so the pressed area follows the rounded corners.
 */
@Composable
fun AllProducts(text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(48.dp)
            .background(buttonBackgroundColor(), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) lets the text take all the width the icon does not use, which pushes the icon
        // to the end of the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically),
            style = appTextStyle(
                AppTextStyles.Body(14.sp),
            ),
        )
        // The row aligns its children to the top, so the icon and the text each set
        // CenterVertically to sit in the middle of the 48dp height.
        Icon(
            painter = painterResource(Drawables.allProductsIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 24.dp)
                .size(10.dp)
                .align(Alignment.CenterVertically),
            tint = iconTintColor(),
        )
    }
}

@Composable
fun CatalogGridAllRecommendationLoadingRender() {
    // Screen width comes from the configuration in dp, while the skeleton widths below come from
    // the host view's width in pixels.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val viewWidthPx = LocalView.current.width
    // On a 360dp screen, first-row blocks are (360 - 32) / 2 = 164dp wide and second-row blocks
    // are (360 - 72) / 2 = 144dp wide.
    val sizeSkeletonItemFirst = (screenWidth - 32.dp)/2
    val sizeSkeletonItemSecond = (screenWidth - 72.dp)/2

    // Placeholder blocks shown while the recommendations are loading
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardBackgroundColor(), RoundedCornerShape(16.dp))
            .padding(start = 16.dp, top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 8dp end padding is applied after width, so the gap sits inside each block's
            // width. The third block in each row has no padding.
            Box(
                modifier = Modifier
                    .height(88.dp)
                    .width(sizeSkeletonItemFirst)
                    .padding(end = 8.dp)
                    .skeleton((viewWidthPx - 32) / 2),
                contentAlignment = Alignment.TopStart
            ) {
            }
            Box(
                modifier = Modifier
                    .height(88.dp)
                    .width(sizeSkeletonItemFirst)
                    .padding(end = 8.dp)
                    .skeleton((viewWidthPx - 32) / 2),
                contentAlignment = Alignment.TopStart
            ) {
            }
            Box(
                modifier = Modifier
                    .height(88.dp)
                    .width(sizeSkeletonItemFirst)
                    .skeleton((viewWidthPx - 32) / 2),
                contentAlignment = Alignment.TopStart
            ) {
            }
        }
        // The spacer heights inside the card follow the loaded render: 24dp above the first row
        // and 32dp above the button.
        Spacer(
            modifier = Modifier.height(24.dp),
        )
        // A single bar the width of the card (screen width minus 32dp), shown as a placeholder
        // between the two rows of blocks.
        Box(
            modifier = Modifier
                .height(20.dp)
                .width(screenWidth - 32.dp)
                .skeleton(viewWidthPx - 32),
            contentAlignment = Alignment.TopStart
        ) {
        }
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The second row uses taller 128dp blocks that are narrower than those in the first
            // row.
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .width(sizeSkeletonItemSecond)
                    .padding(end = 8.dp)
                    .skeleton((viewWidthPx - 72) / 2),
                contentAlignment = Alignment.TopStart
            ) {
            }
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .width(sizeSkeletonItemSecond)
                    .padding(end = 8.dp)
                    .skeleton((viewWidthPx - 72) / 2),
                contentAlignment = Alignment.TopStart
            ) {
            }
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .width(sizeSkeletonItemSecond)
                    .skeleton((viewWidthPx - 72) / 2),
                contentAlignment = Alignment.TopStart
            ) {
            }
        }
        Spacer(
            modifier = Modifier.height(32.dp),
        )
        // This bar is 48dp high, the same height as the AllProducts button it stands in for.
        Box(
            modifier = Modifier
                .height(48.dp)
                .width(screenWidth - 32.dp)
                .skeleton(viewWidthPx - 32),
            contentAlignment = Alignment.TopStart
        ) {
        }
        Spacer(
            modifier = Modifier.height(24.dp),
        )
    }
    // This spacer sits outside the card Column, so it adds 8dp after the card in whatever layout
    // the caller places this composable.
    Spacer(
        modifier = Modifier.height(8.dp),
    )
}

@Composable
fun CatalogGridAllRecommendationRender(
    listHotkeys: List<HotKeyItem>?,
    catalogGridRecommendation: List<RecommendationItem>?,
    textAllProducts: String,
    onClickAllProducts: () -> Unit,
    onClickItemRecom: (String, Int) -> Unit,
    clickHotKey: (String?, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardBackgroundColor(), RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier.height(24.dp),
        )
        // A null list skips the hot-key section entirely. A non-null list, even an empty one, is
        // handed to the renderer, and each click is forwarded to clickHotKey with the same name
        // and link.
        listHotkeys?.let {
            renderCatalogGridHotKeys(listHotkeys) { name, link -> clickHotKey(name, link) }
        }
        // The item callback is passed on unchanged, so its String and Int arguments are whatever
        // the recommendation renderer supplies.
        catalogGridRecommendation?.let {
            renderCatalogGridRecomendation(catalogGridRecommendation, onClickItemRecom)
        }
        Spacer(
            modifier = Modifier.height(32.dp),
        )
        // The button is shown whether or not either list is null, so the card is never empty.
        AllProducts(
            textAllProducts,
            onClickAllProducts
        )

        Spacer(
            modifier = Modifier.height(24.dp),
        )
    }
}
