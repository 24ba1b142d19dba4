/*
 * Draws the catalog grid section that holds hotkeys, recommendations and an "all products" button,
 * plus a placeholder layout with the same shape for use while loading. The loaded composable only
 * arranges children on a rounded background and passes callbacks through to
 * CatalogGridHotKeysRender, CatalogGridRecommendationRender and the private AllProducts button.
 * The loading composable takes its block sizes from the screen width, so the placeholders roughly
 * match the loaded content.
 */
package ru.renrevo.app.ui.catalog.grid.sections.allrecommendation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.AppResources

import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.core.model.catalog.CatalogCarouselItem
import ru.renrevo.core.model.catalog.CatalogCarouselRecom
import ru.renrevo.core.model.catalog.CatalogTab

@Composable
fun CatalogGridAllRecommendationRender(
    listHotkeys: List<CatalogTab>?,
    catalogGridRecommendation: List<CatalogCarouselRecom>?,
    textAllProducts: String,
    onClickAllProducts: () -> Unit,
    onClickItemRecom: (item: CatalogCarouselItem, nameRecom: String?) -> Unit,
    clickHotKey: (name: String?, url: String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(16.dp),
            ),
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // A null list skips the hotkeys block and its callback entirely, but an empty list still
        // calls the renderer. If both lists are null, only the spacers and the button are drawn.
        listHotkeys?.let {
            CatalogGridHotKeysRender(
                listHotkeys = it,
                clickHotKey = { name, link -> clickHotKey(name, link) },
            )
        }

        catalogGridRecommendation?.let {
            // The recommendation name given to onClickItemRecom is whatever
            // CatalogGridRecommendationRender supplies, and it may be null.
            CatalogGridRecommendationRender(
                catalogGridRecommendation = it,
                onClickItem = onClickItemRecom,
            )
        }

        // This 32dp gap and the 48dp button height are repeated in the loading layout below, so
        // change both together.
        Spacer(modifier = Modifier.height(32.dp))

        AllProducts(
            text = textAllProducts,
            onClick = onClickAllProducts,
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
private fun AllProducts(
    text: String,
    onClick: () -> Unit,
) {
    // The background is painted first and the same 16dp shape is applied as a clip before
    // clickable, which keeps the press feedback inside the rounded corners.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(48.dp)
            .background(
                color = subBackgroundColor(),
                shape = RoundedCornerShape(16.dp),
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick.invoke() },
    ) {
        // weight(1f) lets the text take whatever width the icon leaves, which pushes the icon to
        // the right end of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(start = 12.dp).align(Alignment.CenterVertically),
            style = TextSize.TextSizeP(14.sp).getStyleText(),
        )

        // The icon has no content description because the text next to it already names the
        // action.
        Icon(
            modifier = Modifier.padding(end = 24.dp).size(10.dp).align(Alignment.CenterVertically),
            painter = painterResource(id = AppResources.DrawableIds.allProductsIcon),
            contentDescription = null,
            tint = subText1Color(),
        )
    }
}

// Placeholder blocks laid out like the loaded section
@Composable
fun CatalogGridAllRecommendationLoadingRender() {
    // The top padding of 24dp matches the first spacer of the loaded section. The start padding of
    // 16dp matches the button's horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(start = 16.dp, top = 24.dp),
    ) {
        Row(
            modifier = Modifier,
        ) {
            // Each hotkey placeholder is half the screen width minus 32dp, so on a 360dp screen it
            // is 164dp wide and the three boxes add up to 492dp. customBrush gets a number in
            // pixels, not dp, taken from the view width; a 1080px view gives (1080 - 32) / 2 =
            // 524f.
            Box(
                modifier = Modifier
                    .height(88.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 2)
                    .padding(end = 8.dp)
                    .customBrush(((LocalView.current.width - 32) / 2).toFloat()),
            ) {

            }
            Box(
                modifier = Modifier
                    .height(88.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 2)
                    .padding(end = 8.dp)
                    .customBrush(((LocalView.current.width - 32) / 2).toFloat()),
            ) {
            }
            Box(
                modifier = Modifier
                    .height(88.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 2)
                    .customBrush(((LocalView.current.width - 32) / 2).toFloat()),
            ) {

            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // A single bar stands in for the title line. It spans the screen width minus 16dp on each
        // side, which is 328dp on a 360dp screen.
        Box(
            modifier = Modifier
                .height(20.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .customBrush((LocalView.current.width - 32).toFloat()),
        ) {

        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier,
        ) {
            // The recommendation cards use (width - 72dp) / 2, so on a 360dp screen each card is
            // 144dp wide and 128dp tall.
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 72.dp) / 2)
                    .padding(end = 8.dp)
                    .customBrush(((LocalView.current.width - 72) / 2).toFloat()),
            ) {

            }
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 72.dp) / 2)
                    .padding(end = 8.dp)
                    .customBrush(((LocalView.current.width - 72) / 2).toFloat()),
            ) {
            }
            Box(
                modifier = Modifier
                    .height(128.dp)
                    .width((LocalConfiguration.current.screenWidthDp.dp - 72.dp) / 2)
                    .customBrush(((LocalView.current.width - 72) / 2).toFloat()),
            ) {
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        // This block matches the AllProducts button: it is 48dp tall and as wide as the screen
        // minus its 16dp side padding.
        Box(
            modifier = Modifier
                .height(48.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .customBrush((LocalView.current.width - 32).toFloat()),
        ) {
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
    // This spacer sits outside the Column, so the function emits two root nodes and the caller's
    // layout decides where the extra 8dp goes.
    Spacer(modifier = Modifier.height(8.dp))
}
