/*
 * Renders a horizontally scrolling row of hotkey tiles, one per CatalogTab in the list, each a
 * rounded coloured card with an optional title at the top left and an optional image over a
 * radial-gradient circle at the bottom right. A tap reports the tab's title and action URL to the
 * caller through clickHotKey. Tabs without an action URL ignore taps. Colours come from the tab's
 * colors via toColorOrDefault.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import model.CatalogTab
import ru.renrevo.app.core.extension.toColorOrDefault
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.common.ui.core.defaultBackgroundColor

@Composable
fun CatalogGridHotKeysRender(
    listHotkeys: List<CatalogTab>,
    clickHotKey: (String?, String) -> Unit,
) {
    // Only the start gets 16dp padding, so after the last tile the only trailing gap is that
    // tile's own 8dp end padding.
    LazyRow(
        contentPadding = PaddingValues(
            start = 16.dp
        )
    ) {
        // No key is given, so items are tracked by position. screenWidth is read inside each item
        // from LocalConfiguration, so the tiles resize when the configuration changes.
        items(
            items = listHotkeys,
        ) { catalogTab ->
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // Modifier order matters here: padding(end) comes before background, clip and
            // clickable, so the 8dp gap stays uncoloured and untappable. On a 360dp screen each
            // tile is (360−32)/2 = 164dp wide, 156dp of it coloured, and after the 16dp start
            // padding 16dp of the third tile shows.
            Box(
                modifier = Modifier
                    .height(88.dp)
                    // Two tiles fit into the screen width
                    .width((screenWidth - 32.dp) / 2)
                    .padding(end = 8.dp)
                    .then(
                        Modifier
                            .background(
                                color = catalogTab.colors?.backgroundColor.toColorOrDefault(
                                    defaultBackgroundColor()
                                ),
                                RoundedCornerShape(16.dp)
                            )
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(
                                onClick = {
                                    val actionUrlNavigateToRoute =
                                        catalogTab.action?.url
                                    if (actionUrlNavigateToRoute != null) {
                                        // The title is passed through even when null, but the URL
                                        // is non-null because of the check above.
                                        clickHotKey(
                                            catalogTab.title,
                                            actionUrlNavigateToRoute
                                        )
                                    }
                                }
                            )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Uses colors.backgroundColor; like the tile background above, the default colour
                // applies when it is missing or malformed.
                val innerHexColor = catalogTab.colors?.backgroundColor.toColorOrDefault(
                    defaultBackgroundColor()
                )
                // The gradient fades from the tile's background colour at the centre to this red
                // at 20% alpha at the rim.
                val color = Color.Red
                val darkColor = color.copy(alpha = 0.2f)
                // On the 80dp canvas the centre lands at 52dp, and the radius is 80/1.9090909 ≈
                // 41.9dp. The circle therefore reaches past the canvas's right and bottom edges,
                // where the tile's rounded clip cuts it off.
                Canvas(
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    // Рисуем радиальный градиент: центр на 65% ширины и 65% высоты
                    drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                innerHexColor,
                                darkColor
                            ),
                            center = Offset(
                                size.width * 0.65f,
                                size.height * 0.65f
                            ) // Смещаем центр
                        ),
                        radius = size.height / 1.9090909f, // Радиус
                        center = Offset(
                            size.width * 0.65f,
                            size.height * 0.65f
                        )
                    )
                }
                // This is drawn after the Canvas, so the 32dp image sits on top of the gradient
                // circle. It is skipped when imageUrl is null, and it has no content description.
                catalogTab.imageUrl?.let { imageUrl ->
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(12.dp)
                            .size(32.dp)
                            .align(Alignment.BottomEnd),
                        contentScale = ContentScale.Fit
                    )
                }

                // The title is drawn last, above everything else. When the title is null no text
                // appears, but the tile stays tappable. A missing or malformed textColor falls
                // back to red.
                catalogTab.title?.let { text ->
                    Text(
                        text = text,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(12.dp),
                        color = catalogTab.colors?.textColor.toColorOrDefault(Color.Red),
                        style = appTextStyle(
                            AppTextStyles.FontSized(14.sp)
                        )
                    )
                }
            }
        }
    }
}
