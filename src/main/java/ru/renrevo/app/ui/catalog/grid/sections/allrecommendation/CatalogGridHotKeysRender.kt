/*
 * Shows catalog tabs as a horizontally scrolling row of hot-key tiles. Each tile is a fixed-height
 * rounded box tinted with the tab's style color, with a radial-gradient circle drawn behind an
 * optional centered picture and an optional name across the top. A tap hands the tab's name and
 * action link to the caller's callback. Colors come from hex strings through parseHexColor, with a
 * fallback color passed in each time.
 */
package ru.renrevo.app.ui.catalog.grid.sections.allrecommendation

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
import androidx.compose.material3.Text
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
import androidx.compose.foundation.shape.RoundedCornerShape
import coil.compose.AsyncImage
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.catalog.CatalogTab

/**
 * Keeps no state of its own. Every tile is rebuilt from the given CatalogTab values, and clicks
 * are reported only through clickHotKey.
 */
@Composable
fun CatalogGridHotKeysRender(
    listHotkeys: List<CatalogTab>,
    clickHotKey: (name: String?, action: String) -> Unit
) {
    // Only a start inset is set, so the last tile's own 8dp end padding is the only space after
    // it.
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp),
    ) {
        // Width worked through for a 360dp-wide screen: (360 - 32) / 2 = 164dp per tile. Padding
        // comes before background, so the painted area is 156dp and an 8dp gap is left to its
        // right.
        items(listHotkeys) { tabHotKey ->
            Box(
                modifier = Modifier
                    .height(88.dp)
                    // half of the screen width without the horizontal paddings
                    .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 2)
                    .padding(
                        end = 8.dp
                    )
                    .background(
                        color = tabHotKey.style?.bgColor.parseHexColor(subBackgroundColor()),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        // A tap does nothing unless both action and its link are non-null. The
                        // name may still be null when it is passed on.
                        tabHotKey.action?.link?.let {
                            clickHotKey(tabHotKey.name, it)
                        }
                    }, contentAlignment = Alignment.TopCenter
            ) {
                // Same color as the tile background, so the gradient starts blended into the tile.
                val mainColor = tabHotKey.style?.bgColor.parseHexColor(subBackgroundColor())
                val secondColor = Color.Red.copy(alpha = 0.2f)

                // In the 80dp canvas the circle is centered at 52dp by 52dp with radius 80 /
                // 1.9090909, about 41.9dp. It therefore spills past the canvas edges and is cut
                // only by the tile's rounded clip.
                Canvas(
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.Center),
                    onDraw = {
                        drawCircle(
                            brush = Brush.radialGradient(
                                listOf(mainColor, secondColor),
                                center = Offset(
                                    size.width * 0.65f,
                                    size.height * 0.65f
                                )
                            ),
                            radius = size.height / 1.9090909f,
                            center = Offset(
                                size.width * 0.65f,
                                size.height * 0.65f
                            )
                        )
                    }
                )
                // The picture sits in a 56dp slot (32dp plus 12dp on each side), centered over the
                // circle.
                tabHotKey.picture?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(12.dp)
                            .size(32.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Fit,
                    )
                }
                // The name is drawn last, so it stays above the circle and picture. Its color
                // comes from the style's textColor, with Color.Red passed as the fallback.
                tabHotKey.name?.let {
                    Text(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(12.dp),
                        text = it,
                        color = tabHotKey.style?.textColor.parseHexColor(Color.Red),
                        style = getStyleText(
                            style = TextSize.TextSizeCapE(
                                14.sp,
                            )
                        )
                    )
                }
            }
        }
    }
}
