/*
 * Renders a basket widget strip that shows a shimmer placeholder while loading and otherwise a
 * horizontal pager of widget cards. The public entry point picks between the two by the state's
 * loading flag. The container maps each virtual pager page back to a real widget by modulo. It
 * runs an auto-advance loop that stops while the pager is dragged or any card is pressed. Card and
 * basket-icon taps go upward as events through the shared action callback. Both views size a card
 * at 86% of the padded width when scrollable, so the next card peeks in.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.backgroundColor

@Composable
public fun BasketWidgetCarousel(
    modifier: Modifier = Modifier,
    state: BasketWidgetUiState,
    action: (BasketEvent) -> Unit,
) {
    when {
        state.isLoading -> {
            BasketWidgetLoading(
                isScrollable = state.isScrollable
            )
        }

        else -> {
            BasketWidgetContainer(
                modifier = modifier,
                state = state,
                action = action,
            )
        }
    }
}


@Composable
private fun BasketWidgetContainer(
    modifier: Modifier = Modifier,
    state: BasketWidgetUiState,
    action: (BasketEvent) -> Unit,
) {
    val widgets = state.widgets
    val virtualPages = state.virtualPages
    val scrollable = state.isScrollable

    // The page count is a lambda, so the pager reads the current virtualPages value instead of a
    // value fixed at first composition.
    val pagerState = rememberPagerState(
        pageCount = { virtualPages },
    )

    // Drag state comes from the pager's own interaction source. Press state comes from one source
    // shared by every card's clickable, so pressing any card pauses auto-scroll.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val pageInteractionSource = remember { MutableInteractionSource() }
    val isPressed by pageInteractionSource.collectIsPressedAsState()

    // Auto-scroll only while the user is neither dragging nor pressing a page
    if (scrollable && !isDragged && !isPressed) {
        // When the condition turns false, this effect leaves composition and its coroutine is
        // cancelled. When it turns true again, a new loop starts and waits a full interval before
        // moving. A change in page count or interval also restarts it.
        LaunchedEffect(
            pagerState,
            pageInteractionSource,
            virtualPages,
            state.interval,
        ) {
            delay(state.interval)
            while (true) {
                // Wraps at the end. With 6 virtual pages and current page 5, the next index is (5
                // + 1) % 6 = 0.
                val nextPageIndex = (pagerState.currentPage + 1) % virtualPages
                pagerState.animateScrollToPage(
                    page = nextPageIndex,
                    animationSpec = tween(durationMillis = 650, easing = LinearEasing)
                )
                delay(state.interval)
            }
        }
    }

    BoxWithConstraints(Modifier.fillMaxWidth()) {
        val screenWidthDp = maxWidth
        val contentHorizontalPadding = 16.dp
        // For example, a maxWidth of 360dp gives 328dp available. A scrollable page is then about
        // 282dp, leaving the rest of the row for the 8dp spacing and the edge of the next page.
        val availableWidth = screenWidthDp - contentHorizontalPadding * 2
        val pageWidth = if (scrollable) {
            availableWidth * 0.86f
        } else {
            availableWidth
        }

        HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = contentHorizontalPadding),
            pageSize = PageSize.Fixed(pageWidth),
            pageSpacing = 8.dp,
            userScrollEnabled = scrollable,
        ) { page ->

            val realIndex = if (scrollable) {
                // Maps a virtual page onto the widget list. With 3 widgets, page 7 shows widget 7
                // % 3 = 1. When not scrollable, the first widget is always shown.
                page % widgets.size
            } else 0

            val item = widgets[realIndex]

            // Keyed on item and action so the lambda stays the same across recompositions. A tap
            // does nothing when the widget's link is null or empty.
            val onClickWidget = remember(item, action) {
                {
                    val clickLink = item.action
                    if (!clickLink.isNullOrEmpty()) {
                        action(BasketEvent.OnClickWidget(item.id, clickLink))
                    }
                    Unit
                }
            }
            // Unlike the card click, this emits an event on every tap and does not check
            // productId.
            val onClickIcon = remember(action, item) {
                {
                    action(
                        BasketEvent.OnClickWidgetBasketIcon(
                            widgetId = item.id,
                            productId = item.productId
                        )
                    )
                    Unit
                }
            }

            // Indication is null, so there is no ripple. The shared interaction source is what
            // links a press here to the auto-scroll pause above.
            BasketWidgetCommonType(
                modifier = Modifier
                    .width(pageWidth)
                    .clickable(
                        interactionSource = pageInteractionSource,
                        indication = null,
                        onClick = onClickWidget
                    ),
                widget = item,
                onClickIconBasket = onClickIcon,
            )
        }
    }
}

@Composable
private fun BasketWidgetLoading(
    modifier: Modifier = Modifier,
    isScrollable: Boolean,
) {
    // Repeats the container's width calculation, so the placeholders match the size of the cards
    // they stand in for.
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        val contentHorizontalPadding = 16.dp
        val screenWidthDp = maxWidth
        val elementWidth = screenWidthDp - contentHorizontalPadding * 2

        val width = if (isScrollable) {
            elementWidth * 0.86f
        } else {
            elementWidth
        }

        val density = LocalDensity.current

        val shapeRadius = 16.dp

        // Holds half the card width converted to pixels, which is passed to customBrush as its
        // width. For example, 282dp at density 2 gives 282px. It is recomputed only when the width
        // or density changes.
        val dynamicAlpha = remember(width, density) {
            density.run {
                val halfPx = (width / 2).toPx()
                halfPx
            }
        }

        // Only start padding is applied, so the second placeholder runs past the right edge, as a
        // peeking page does in the pager.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = contentHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The background is drawn with the same rounded shape that the clip and brush use, so
            // all three outlines line up.
            Box(
                modifier = modifier
                    .width(width)
                    .height(122.dp)
                    .background(backgroundColor(), RoundedCornerShape(shapeRadius))
                    .clip(RoundedCornerShape(shapeRadius))
                    .customBrush(width = dynamicAlpha, shape = RoundedCornerShape(shapeRadius))
            )

            // Next placeholder peeks in from the edge, so only its leading corners are rounded
            if (isScrollable) {
                Box(
                    modifier = modifier
                        .width(width)
                        .height(122.dp)
                        .background(
                            backgroundColor(),
                            RoundedCornerShape(topStart = shapeRadius, bottomStart = shapeRadius)
                        )
                        .clip(RoundedCornerShape(topStart = shapeRadius, bottomStart = shapeRadius))
                        .customBrush(
                            width = dynamicAlpha,
                            shape = RoundedCornerShape(topStart = shapeRadius, bottomStart = shapeRadius)
                        )
                )
            }

        }
    }

}
