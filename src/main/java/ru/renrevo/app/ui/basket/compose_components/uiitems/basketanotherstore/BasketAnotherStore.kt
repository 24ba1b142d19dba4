/*
 * Draws a basket card for delivery from another store, choosing between a loading skeleton and a
 * loaded view from the state's status. The public entry point only dispatches on uiStatus. The
 * loading branch paints placeholder boxes with customBrush in the same three zones as the loaded
 * layout: a header row, an icon strip and a button. The success branch shows the title, the
 * subtitle, up to six item thumbnails fetched by URL through Coil, and a rounded button that calls
 * onClick. basketAnotherStoreSample builds a Success state with six entries, so it exercises the
 * full icon strip.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import app.res.DrawableIds
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun BasketAnotherStore(
    modifier: Modifier = Modifier,
    state: BasketAnotherStoreUi,
    onClick: () -> Unit
) {
    // Only Loading and Success draw anything. Every other status falls into else and emits no UI,
    // so the card takes no space at all.
    when (state.uiStatus) {
        BasketAnotherStoreStatus.Loading -> BasketAnotherStoreLoading(modifier = modifier)
        BasketAnotherStoreStatus.Success -> BasketAnotherStoreSuccess(
            modifier = modifier,
            title = state.title,
            subTitle = state.subTitle,
            itemsIconUrl = state.itemsIconUrl,
            onClick = onClick
        )
        else -> Unit
    }
}

@Composable
private fun BasketAnotherStoreLoading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // LocalView width is in pixels, not dp. Each placeholder passes the same derived float to
        // customBrush; for example, a 1080 px view gives 1080 / 2 - 32 = 508f.
        val width = LocalView.current.width
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Content icons loading
                Box(
                    modifier = Modifier.size(24.dp).customBrush(width / 2f - 32),
                )
                Spacer(Modifier.width(8.dp))
                // The two stacked bars, 22.dp and 18.dp tall with 2.dp between them, take the
                // place of the title and subtitle lines in the loaded view.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(22.dp).customBrush(width / 2f - 32)
                    )
                    Spacer(Modifier.height(2.dp))
                    Box(
                        modifier = Modifier.fillMaxWidth().height(18.dp).customBrush(width / 2f - 32)
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // The strip placeholder is maxWidth / 6 tall, close to one thumbnail's height in the
            // loaded view. At 360.dp it is 60.dp tall, while six real icons are about 56.7.dp
            // each.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Items icons placeholder
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(maxWidth / 6)
                        .customBrush(LocalView.current.width / 2f - 32)
                )
            }
            Spacer(Modifier.height(12.dp))
            // The 48.dp bar fills the button's slot. It is clipped with the same rounded shape
            // that it hands to customBrush, so the painted area keeps the button's corners.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(48.dp)
                    .clip(shape = RoundedCornerShape(12.dp))
                    .customBrush(width / 2f - 32, shape = RoundedCornerShape(12.dp))
            )
        }
    }
}

@Composable
private fun BasketAnotherStoreSuccess(
    modifier: Modifier = Modifier,
    title: String?,
    subTitle: String?,
    itemsIconUrl: List<String>,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The drawable is shown at its own intrinsic size, while the loading skeleton uses
                // a fixed 24.dp box in its place.
                Image(
                    painter = painterResource(DrawableIds.ic_another_store),
                    contentDescription = null
                )
                Spacer(Modifier.width(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title or subtitle becomes an empty string, so the Text still lays out
                    // and the header keeps its structure instead of collapsing.
                    Text(
                        text = title.orEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextSize.Title(18.sp).getStyleText()
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = subTitle.orEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextSize.Subtitle(14.sp).getStyleText()
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // When the list is empty the strip is skipped, but both 12.dp spacers around it stay,
            // which leaves 24.dp between the header and the button.
            if (itemsIconUrl.isNotEmpty()) {
                BoxWithConstraints(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Shown icons are capped at six, the same cap that take(6) applies below, so
                    // the sizing and the rendering always agree on the count.
                    val size = minOf(itemsIconUrl.size, 6)
                    if (size > 0) {
                        val start = 4.dp
                        // Gaps count only the spaces between the icons that are actually shown,
                        // but the divisor is always 6. With 360.dp and 3 icons, the gaps are 8.dp
                        // and each icon is about 58.67.dp, so the row is about 184.dp wide and
                        // centred. With 6 icons, the gaps are 20.dp and each icon is about
                        // 56.67.dp, which fills exactly 360.dp.
                        val gaps = (start * (size - 1))
                        val iconSize = (maxWidth - gaps) / 6
                        // Items Icons
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(
                                space = start,
                                alignment = Alignment.CenterHorizontally
                            )
                        ) {
                            // The loading and error slots both draw an empty box inside the
                            // clipped icon bounds. A pending or failed image therefore keeps its
                            // slot size and the row does not shift.
                            itemsIconUrl.take(6).forEach { url ->
                                SubcomposeAsyncImage(
                                    model = url,
                                    contentDescription = null,
                                    modifier = Modifier.size(iconSize)
                                        .clip(shape = RoundedCornerShape(8.dp)),
                                    contentScale = ContentScale.Crop,
                                    loading = {
                                        Box(modifier = Modifier.fillMaxSize())
                                    },
                                    error = {
                                        Box(modifier = Modifier.fillMaxSize())
                                    }
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            // Button
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onClick() }
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                    alignment = Alignment.CenterHorizontally
                )
            ) {
                // The icon and the label are centred together with 8.dp between them. The tint
                // uses the main text colour, which keeps the icon matched to the label.
                Icon(
                    painter = painterResource(DrawableIds.ic_store),
                    contentDescription = null,
                    tint = mainTextColor()
                )
                Text(
                    text = "Выбрать магазин",
                    modifier = Modifier,
                    style = TextSize.Button(16.sp).getStyleText()
                )
            }
        }
    }
}

/**
 * Preview data with a Success status, so the loaded branch renders. Its six URL entries reach the
 * cap, so the strip is laid out at full width.
 */
fun basketAnotherStoreSample(): BasketAnotherStoreUi = BasketAnotherStoreUi(
    uiStatus = BasketAnotherStoreStatus.Success,
    title = "Доставка из другого магазина",
    subTitle = "Нашли магазин, где есть все товары",
    itemsIconUrl = listOf("", "", "", "", "", "")
)
