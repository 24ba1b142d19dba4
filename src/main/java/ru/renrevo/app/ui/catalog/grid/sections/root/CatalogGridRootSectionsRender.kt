/*
 * Renders the catalog's root grid of sections as a sheet with rounded top corners, and a
 * placeholder of the same shape, painted with customBrush, while loading. The main composable
 * derives four tile widths and one shared tile height from the screen width. For each section it
 * then draws an optional title row with a show-all button and a FlowRow of tiles. SectionRender
 * turns each tile's size class into a width and hands off to CategorySection, which draws the
 * colour, picture and name. Clicks return to the caller through onClickItem, tagged with the
 * section name, and through onClickShowAllInSection.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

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
import androidx.compose.material3.Text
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
import app.res.AppResources
import coil.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowRow
import ru.renrevo.app.core.extension.blendWithDefaultColor
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.StyleText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.toTextStyle
import ru.renrevo.core.model.catalog.CatalogGridSection
import ru.renrevo.core.model.catalog.CatalogGridSectionItem
import ru.renrevo.core.model.catalog.CatalogGridSectionItemRuleImage
import ru.renrevo.core.model.catalog.CatalogGridSectionItemSize

@Composable
fun CatalogGridRootSectionsRender(
    catalogGridSections: List<CatalogGridSection>,
    onClickItem: (CatalogGridSectionItem, String?) -> Unit,
    onClickShowAllInSection: (Int, String) -> Unit,
) {
    // An empty list draws nothing at all, not even the rounded background sheet.
    if (catalogGridSections.isEmpty()) return

    // Tile widths are chosen so each grid row spans the same width: 16dp side margins and 12dp
    // gaps between tiles. For a 360dp screen, XL = 328 and M = (360 - 44) / 2 = 158. S = (360 -
    // 56) / 3 = 101.33, truncated to 101, and L = 316 - 101 = 215. So one L, a gap and one S, two
    // M with a gap, and one XL each come to 328, while three S with two gaps make 327.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val widthItemSizeXL = screenWidth - 16.dp - 16.dp
    // L is whatever remains after one truncated S tile and one gap, so an L and S pair stays flush
    // with the full row width.
    val widthItemSizeL = screenWidth - 16.dp - 16.dp - 12.dp -
        ((screenWidth - 16.dp - 16.dp - 12.dp - 12.dp) / 3f).value.toInt().dp
    val widthItemSizeM = (screenWidth - 16.dp - 16.dp - 12.dp) / 2
    val widthItemSizeS = ((screenWidth - 16.dp - 16.dp - 12.dp - 12.dp) / 3f).value.toInt().dp

    // Every tile shares this height, 81% of an M width; for 158dp that is about 128dp. dpSize
    // gives CATEGORY pictures the L width at that height, whatever the tile's own size.
    val height = (widthItemSizeM.value * 0.81).dp
    val dpSize = DpSize(widthItemSizeL, height)

    Column(
        modifier = Modifier
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                )
            )
            .padding(horizontal = 15.dp, vertical = 24.dp)
    ) {
        // Each section gets a header only when it has a name, but always gets the 16dp spacer,
        // even when it has no items.
        catalogGridSections.forEach { section ->
            section.name?.let { sectionTitle ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp),
                        text = sectionTitle,
                        style = StyleText(TextSize.TextSizeR(16.sp))
                    )
                    Text(
                        modifier = Modifier
                            .background(
                                color = subBackgroundColor(),
                                shape = RoundedCornerShape(8.dp),
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // A section without an id reports -1, so the handler has to treat
                                // -1 as having no id.
                                onClickShowAllInSection(section.id ?: -1, sectionTitle)
                            }
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        text = stringResource(id = AppResources.MainResourceIds.show_all),
                        style = StyleText(TextSize.TextSizeX(12.sp)),
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // A null or empty item list skips both the grid and the 32dp gap after it.
            section.catalogCarouselList?.let { items ->
                if (items.isNotEmpty()) {
                    // FlowRow moves a tile onto a new line when it no longer fits, so the widths
                    // above decide how many tiles share a row.
                    FlowRow(
                        mainAxisSpacing = 12.dp,
                        crossAxisSpacing = 12.dp,
                    ) {
                        // Each tile's click is forwarded together with the section name, which is
                        // null for untitled sections.
                        section.catalogCarouselList?.forEach { item ->
                            SectionRender(
                                item = item,
                                onClick = { onClickItem(it, section.name) },
                                widthItemSizeXL = widthItemSizeXL,
                                widthItemSizeL = widthItemSizeL,
                                widthItemSizeM = widthItemSizeM,
                                widthItemSizeS = widthItemSizeS,
                                imageDpSize = dpSize,
                                height = height,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }
}

@Composable
fun CatalogGridRootSectionsLoadingRender() {
    // Mirrors the loaded layout: a 20dp title bar, then five placeholder tiles whose height
    // follows the same 81% formula as the real grid.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                )
            )
    ) {
        // The title placeholder spans the screen width less the 16dp margins on both sides.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .height(20.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .customBrush(
                    width = (LocalView.current.width - 32).toFloat(),
                ),
        ) {
        }

        Spacer(modifier = Modifier.height(24.dp))
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 24.dp
                ),
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 12.dp,
        ) {
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            val widthL = (screenWidth - 16.dp - 16.dp - 12.dp) / 2
            val widthS = (screenWidth - 16.dp - 16.dp - 12.dp - 12.dp) / 3
            // Indices 0 to 2 get half-row width and 3 and 4 get third-row width. On a 360dp screen
            // the tiles wrap as 158 and 158, then 158 beside about 101, then a final 101, because
            // a third tile on the second line would exceed the 328dp row.
            repeat(5) {
                Box(
                    modifier = Modifier
                        .size(
                            width = if (it <= 2) widthL else widthS,
                            height = widthL * 0.81f
                        )
                        .customBrush(
                            shape = RoundedCornerShape(16.dp),
                            width = if (it <= 2) widthL.value.toInt().toFloat() else widthS.value.toInt().toFloat()
                        ),
                ) {
                }
            }
        }
    }
}

@Composable
private fun SectionRender(
    item: CatalogGridSectionItem,
    onClick: (CatalogGridSectionItem) -> Unit,
    widthItemSizeXL: Dp,
    widthItemSizeL: Dp,
    widthItemSizeM: Dp,
    widthItemSizeS: Dp,
    imageDpSize: DpSize,
    height: Dp,
) {
    // Size classes map onto the widths computed by the caller. A missing style or size, or any
    // other value, falls back to the screen width minus 16dp, which is 344dp on a 360dp screen and
    // wider than XL.
    val width = when (item.style?.size) {
        CatalogGridSectionItemSize.XL -> widthItemSizeXL
        CatalogGridSectionItemSize.L -> widthItemSizeL
        CatalogGridSectionItemSize.M -> widthItemSizeM
        CatalogGridSectionItemSize.S -> widthItemSizeS
        else -> LocalConfiguration.current.screenWidthDp.dp - 16.dp
    }
    CategorySection(
        item = item,
        onClick = onClick,
        height = height,
        width = width,
        imageDpSize = imageDpSize,
    )
}

@Composable
private fun CategorySection(
    item: CatalogGridSectionItem,
    onClick: (CatalogGridSectionItem) -> Unit,
    height: Dp,
    width: Dp,
    imageDpSize: DpSize,
) {
    val color = item.getColor()

    // Height and width are fixed up front so every tile in a row lines up, whatever its picture's
    // natural size.
    Box(
        modifier = Modifier
            .height(height)
            .width(width)
            .background(
                color = color,
                shape = RoundedCornerShape(16.dp)
            )
            .clip(
                shape = RoundedCornerShape(16.dp),
            )
            .clickable {
                // A tile whose item has no id still shows click feedback but never calls onClick.
                if (item.id != null) {
                    onClick(item)
                }
            }
    ) {
        // CATEGORY pictures are drawn at the shared L-width image size and pinned to the bottom,
        // centred on S tiles and at the end otherwise. Any other type covers the whole tile. Both
        // use Crop, so the picture fills its bounds instead of letterboxing.
        item.picture
            ?.let { picture ->
                if (item.style?.type == CatalogGridSectionItemRuleImage.CATEGORY)
                    AsyncImage(
                        model = picture,
                        contentDescription = null,
                        modifier = Modifier
                            .size(
                                size = imageDpSize,
                            )
                            .align(
                                alignment = if (item.style?.size == CatalogGridSectionItemSize.S)
                                    Alignment.BottomCenter
                                else Alignment.BottomEnd
                            ),
                        alignment = if (item.style?.size == CatalogGridSectionItemSize.S)
                            Alignment.BottomCenter
                        else Alignment.BottomEnd,
                        contentScale = ContentScale.Crop,
                    )
                else AsyncImage(
                    model = picture,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    alignment = Alignment.BottomEnd,
                    contentScale = ContentScale.Crop,
                )
            }

        // The name sits at the top start with 12dp padding. Its colour comes from parsing the
        // style's textColor, with subText1Color passed as the fallback.
        item.name
            ?.let { name ->
                Text(
                    modifier = Modifier
                        .align(
                            alignment = Alignment.TopStart
                        )
                        .padding(12.dp),
                    text = name,
                    style = StyleText(TextSize.TextSizeP(14.sp)),
                    color = item.style?.textColor.parseHexColor(subText1Color()),
                )
            }
    }
}

@Composable
private fun CatalogGridSectionItem.getColor(): Color {
    // Reading the system theme makes the tile colour switch between dark and light handling.
    val isDarkTheme = isSystemInDarkTheme()

    // In dark theme the style's bgColor goes through blendWithDefaultColor, and in light theme
    // through parseHexColor. Each is given subBackgroundColor as the default, and a null style
    // leaves bgColor null for both.
    val color = if (isDarkTheme) {
        this.style?.bgColor.blendWithDefaultColor(subBackgroundColor())
    } else {
        this.style?.bgColor.parseHexColor(subBackgroundColor())
    }
    return color
}
