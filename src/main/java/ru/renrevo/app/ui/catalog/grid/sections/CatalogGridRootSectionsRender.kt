/*
 * Draws the catalog's root screen as a list of sections, each made of category cards, plus a
 * shimmer skeleton to show while that data loads. CatalogGridRootSectionsRender goes through the
 * sections in order. For each one it adds an optional title row with a "show all" button, then a
 * wrapping FlowRow whose cards come from SectionRender. SectionRender turns the item's size class
 * and the current screen width into a card width and hands off to CategorySection. CategorySection
 * draws the card: its background color, a bottom-end image and a top-start title. Clicks only call
 * the callbacks the caller passes in; this code keeps no state of its own.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.google.accompanist.flowlayout.FlowRow

import resources.StringRes

import catalog.CatalogCategory
import catalog.CatalogGridSection

import ru.renrevo.app.core.extension.parseColor
import ru.renrevo.app.core.extension.parseDarkColor
import ru.renrevo.app.domain.model.catalog.toCatalogGridSectionItemSizeUIO
import ru.renrevo.common.extensions.shimmerEffect
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.catalog.CatalogGridSectionItemSize

/**
 * Placeholder layout with fixed sizes that does not depend on any data; it uses the same
 * background and rounded top corners as the loaded grid so the swap is smooth.
 */
@Composable
fun CatalogGridRootSectionsLoadingRender() {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.background(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar is the screen width minus 32dp, matching the 16dp padding on each side.
        // shimmerEffect receives the view's pixel width minus 32 as a plain number.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .height(20.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .shimmerEffect(LocalView.current.width - 32),
            contentAlignment = Alignment.TopStart
        ) { }
        Spacer(modifier = Modifier.height(24.dp))
        // Four 128dp tiles and three 264dp tiles, all 128dp tall. FlowRow wraps them to new lines
        // with 12dp gaps, roughly like a mix of small and large cards.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 12.dp,
            content = {
                listOf(128.dp, 128.dp, 128.dp, 128.dp, 264.dp, 264.dp, 264.dp).forEach { width ->
                    Box(
                        modifier = Modifier
                            .height(128.dp)
                            .width(width = width)
                            .shimmerEffect(LocalView.current.width - 32),
                        contentAlignment = Alignment.TopStart
                    ) { }
                }
            }
        )
    }
}

@Composable
fun CatalogGridRootSectionsRender(
    catalogGridSections: List<CatalogGridSection>,
    onClickItem: ((item: CatalogCategory) -> Unit),
    onClickShowAllInSection: (sectionId: Int, title: String) -> Unit
) {

    // An empty list draws nothing at all, not even the rounded background.
    if (catalogGridSections.isNotEmpty()) {
        Column(
            modifier = Modifier
                .background(
                    color = AppColors.background(),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(start = 15.dp, top = 24.dp, end = 15.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            catalogGridSections.forEach { section ->
                val sectionTitle = section.title
                // Sections without a title get no header row, but the 16dp spacer below is still
                // added.
                if (sectionTitle != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier
                                .weight(weight = 1f)
                                .padding(end = 16.dp),
                            text = sectionTitle,
                            style = AppTextStyleProvider.textStyle(AppTextStyles.Text16(16.sp))
                        )
                        // Passes -1 as the id when the section has none, so the callback always
                        // receives an Int.
                        Text(
                            modifier = Modifier
                                .background(
                                    color = AppColors.accent(),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clip(
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clickable(
                                    onClick = { onClickShowAllInSection(section.id ?: -1, sectionTitle) }
                                )
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            text = stringResource(StringRes.show_all),
                            style = AppTextStyleProvider.textStyle(AppTextStyles.Text12(12.sp))
                        )
                    }
                }
                Spacer(modifier = Modifier.height(height = 16.dp))
                // When items are null or empty, both the FlowRow and the 32dp gap after it are
                // skipped.
                if (section.items?.isNotEmpty() == true) {
                    FlowRow(
                        modifier = Modifier,
                        mainAxisSpacing = 12.dp,
                        crossAxisSpacing = 12.dp,
                        content = {
                            section.items?.forEach { category ->
                                SectionRender(category, onClickItem)
                            }
                        }
                    )
                    Spacer(modifier = Modifier.height(height = 32.dp))
                }
            }
        }
    }
}

@Composable
fun SectionRender(
    item: CatalogCategory,
    onClick: (item: CatalogCategory) -> Unit
) {
    val local2 = LocalConfiguration.current
    // Card width: screen width minus the side paddings, shared with 12.dp gaps by the size class
    when (
        item.display?.size
    ) {
        CatalogGridSectionItemSize.XL -> {

            // One card fills the row. On a 360dp screen it is 360 - 32 = 328dp wide.
            CategorySection(item, onClick, width = (local2.screenWidthDp.dp - 16.dp) - 16.dp)
        }

        CatalogGridSectionItemSize.L -> {

            // The row width minus one 12dp gap, 316dp on a 360dp screen. Taking away one truncated
            // third of the rest, (316 - 12) / 3 = 101, gives 215dp. That leaves room for one S
            // card (101dp) plus a gap: 215 + 12 + 101 = 328.
            val width = local2.screenWidthDp.dp - 16.dp - 16.dp - 12.dp

            CategorySection(
                item,
                onClick,
                width = (width) - (((width - 12.dp) / 3).value.toInt().dp)
            )
        }

        CatalogGridSectionItemSize.M -> {

            // Two cards per row. On a 360dp screen, (360 - 44) / 2 = 158dp, and 158 + 12 + 158 =
            // 328dp.
            CategorySection(
                item,
                onClick,
                width = (local2.screenWidthDp.dp - 16.dp - 16.dp - 12.dp) / 2
            )
        }

        CatalogGridSectionItemSize.S -> {

            // Three cards per row with two gaps. The width is truncated to whole dp, so on a 360dp
            // screen (360 - 56) / 3 = 101.33 becomes 101. The row then takes 327dp, which keeps
            // the cards from overflowing and wrapping.
            CategorySection(
                item,
                onClick,
                width = ((local2.screenWidthDp.dp - 16.dp - 16.dp - 12.dp - 12.dp) / 3).value.toInt()
                    .dp
            )
        }

        else -> {

            // An item with no display size gets the screen width minus only 16dp, which is 344dp
            // on a 360dp screen.
            CategorySection(item, onClick, width = local2.screenWidthDp.dp - 16.dp)
        }
    }
}

@Composable
fun CategorySection(
    item: CatalogCategory,
    onClick: (CatalogCategory) -> Unit,
    width: Dp
) {
    // This is null when the item has no display size, and then the image falls back to 120 by
    // 90dp.
    val size = item.display?.size?.toCatalogGridSectionItemSizeUIO()
    // The card height is fixed at 128dp, while the width comes from SectionRender. The card is
    // clipped to the same 16dp corners as its background, so the image and the click ripple stay
    // inside the rounded shape. A tap is forwarded only when item.id is not null.
    Box(
        modifier = Modifier
            .height(height = 128.dp)
            .width(width = width)
            .background(
                color = item.getColor(),
                shape = RoundedCornerShape(16.dp)
            )
            .clip(shape = RoundedCornerShape(16.dp))
            .clickable(
                onClick = { item.id?.toInt()?.let { onClick(item) } }
            ),
        contentAlignment = Alignment.TopStart,
        content = {
            item.imageUrl?.also {
                // The image is added before the title. Box stacks later children on top, so the
                // text stays readable over the image. ContentScale.Fit keeps the whole image
                // visible within the icon size.
                AsyncImage(
                    modifier = Modifier
                        .size(size = size?.iconSize ?: DpSize(120.dp, 90.dp))
                        .align(alignment = Alignment.BottomEnd),
                    model = it,
                    contentDescription = null,
                    alignment = Alignment.BottomEnd,
                    contentScale = ContentScale.Fit
                )
            }
            item.title?.also { text ->
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.TopStart)
                        .padding(all = 12.dp),
                    text = text,
                    color = item.display?.textColor.parseColor(AppColors.textSecondary()),
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Text14(14.sp))
                )
            }
        }
    )
}

/**
 * Chooses the dark or light parse of the category's display color from the system theme, passing
 * the accent color as the fallback argument to both.
 */
@Composable
private fun CatalogCategory.getColor(): Color =
    if (isSystemInDarkTheme()) {
        display?.color.parseDarkColor(AppColors.accent())
    } else {
        display?.color.parseColor(AppColors.accent())
    }
