/*
 * Lays out a horizontal product carousel in Compose, sizing each item from the screen width. An
 * optional header row shows the title and, when carousel info is present, an info icon whose tap
 * sends OnClickInfoCarousel. Each entry of state.carouselItems is drawn by CarouselItem, which
 * gets the same callback plus the carousel title and place, so all user actions leave through one
 * function.
 */
package ru.renrevo.app.ui.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.AppResources
import ru.renrevo.app.ui.carousel.components.CarouselItem
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.black100
import ru.renrevo.common.ui.core.textStyle

@Composable
fun CoolCarousel(
    state: CoolCarouselUi,
    action: (CarouselAction) -> Unit,
) {
    // Screen width in dp from the current configuration; when it changes, the remembered sizes
    // below are recomputed.
    val width = LocalConfiguration.current.screenWidthDp.dp

    // Two items per screen width, minus the spacing around them
    val widthItem = remember(width) { width / 2 - 12.dp * 2 }

    // Height is a fixed 228dp plus the item width, so on a 360dp screen the width is 360 / 2 - 24
    // = 156dp and the height 384dp.
    val heightItem = remember(widthItem) {
        228.dp + widthItem
    }

    // Scroll state stays inside this composable and is not passed in, so callers cannot read or
    // reset the position.
    val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()

    Column {
        // A null or empty title skips the whole header, so the info icon, which lives inside it,
        // also needs a title to appear.
        if (!state.title.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp, 16.dp, 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier,
                    text = state.title,
                    style = textStyle(TextSize.Custom(20.sp)),
                )

                if (state.carouselInfo != null) {
                    Icon(
                        modifier = Modifier.noRippleClickable {
                            action(CarouselAction.OnClickInfoCarousel(state.carouselInfo))
                        },
                        painter = painterResource(id = AppResources.DrawableIds.info),
                        tint = black100(),
                        contentDescription = null
                    )
                }
            }
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No key is supplied, so items are tracked by their position in the list, and the
            // index argument is ignored.
            itemsIndexed(
                items = state.carouselItems,
            ) { _, item ->

                CarouselItem(
                    modifier = Modifier.width(widthItem).height(heightItem),
                    item = item,
                    title = state.title,
                    place = state.place,
                    action = action
                )
            }
        }
    }
}
