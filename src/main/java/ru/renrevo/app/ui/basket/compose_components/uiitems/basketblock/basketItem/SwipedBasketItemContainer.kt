/*
 * The swipe state, the measured row width and a 72dp button width in pixels together decide the
 * anchors the row can rest at. An effect watches the settled value, and when the row reaches END
 * it sends the removal event and snaps back. The content box is drawn over a red delete box of the
 * same width as the first anchor and is moved left by the swipe offset. Before the row is measured
 * it has a single anchor, so it cannot move yet.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.white

/**
 * A basket row that slides left: halfway it reveals the delete button (SHOW_BUTTON), all the way
 * (END) it removes the item. Both send OnSwipeBasketItem; an item without its basket params, or a
 * basket that is loading, doesn't slide.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipedBasketItemContainer(
    basketItemUi: BasketItemUi,
    controls: BasketScreenControl,
    action: (BasketEvent) -> Unit,
) {
    val params = basketItemUi.addProductToBasketParams
    // The state survives recomposition and starts closed, at START.
    val swipeState = rememberSwipeableState(SwipeToRevealWithDismissValue.START)
    // The width stays 0 until onSizeChanged reports the first measured size.
    var width by remember { mutableIntStateOf(0) }
    // Converted with the current density, so at density 2.0 this is 144 px, the same width as the
    // red box below.
    val buttonWidth = with(LocalDensity.current) { 72.dp.toPx() }
    // The effect is keyed on the settled value, so it restarts each time that value changes, and
    // only END leads to any action.
    LaunchedEffect(swipeState.currentValue) {
        if (swipeState.currentValue == SwipeToRevealWithDismissValue.END && params != null) {
            action(BasketEvent.OnSwipeBasketItem(params))
            // The snap is instant and returns the row to closed. It also changes the key, so a
            // later swipe to END can fire the effect again.
            swipeState.snapTo(SwipeToRevealWithDismissValue.START)
        }
    }
    // Offsets are negative because the row moves left. With a width of 1080 px and a button of 144
    // px the anchors are 0, -144 and -1080.
    val anchors = if (width == 0) mapOf(0f to SwipeToRevealWithDismissValue.START) else mapOf(
        0f to SwipeToRevealWithDismissValue.START,
        -buttonWidth to SwipeToRevealWithDismissValue.SHOW_BUTTON,
        -width.toFloat() to SwipeToRevealWithDismissValue.END
    )
    // Children are drawn in order, so the red box lies under the item content and shows only where
    // the content has moved aside.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(white())
            .onSizeChanged { width = it.width }
            .swipeable(
                state = swipeState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                enabled = params != null && !controls.loadings.isLoading(),
                thresholds = { _, _ -> FractionalThreshold(0.5f) }
            )
    ) {
        // The box is pinned to the right edge at full height. Tapping it sends the same event as a
        // full swipe.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(72.dp)
                .fillMaxHeight()
                .background(criticalRedColor())
                .clickable { params?.let { action(BasketEvent.OnSwipeBasketItem(it)) } },
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = Icons.Filled.Delete, contentDescription = "Удалить", tint = white())
        }
        BasketItemContainer(
            modifier = Modifier.offset { IntOffset(swipeState.offset.value.roundToInt(), 0) },
            basketItemUi = basketItemUi,
            action = action
        )
    }
}
