/*
 * Shows product images as a horizontal row of full-width pages, with page dots laid over the
 * bottom when there is more than one image. ProductDetailsImages shares one LazyListState between
 * the LazyRow, a custom fling behavior that snaps every swipe to a whole page, and a derived index
 * that drives the dots. Each page loads the URL that getClosestValue picks from its map for the
 * screen width, and taps are reported by page position.
 */
package ru.renrevo.app.ui.catalog.product.details

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.renrevo.app.core.extension.getClosestValue
import ru.renrevo.app.widgets.compose.PageIndicator

/**
 * Wraps PageIndicator with 8 dp dots, 8 dp spacing and a one-second transition.
 */
@Composable
private fun DotsIndicator(
    numberOfPages: Int,
    selectedIndex: Int,
) {
    PageIndicator(
        numberOfPages = numberOfPages,
        selectedPage = selectedIndex,
        space = 8.dp,
        width = 8.dp,
        height = 8.dp,
        animationDurationMillis = 1000,
    )
}

@Composable
fun ProductDetailsImages(
    images: List<Map<Int, String>>,
    onClickListener: (index: Int) -> Unit,
    onEventAnalystsScroll: () -> Unit,
) {
    // The screen width in dp; its raw float value is what each image map is queried with.
    val currentScreenWidth = with(LocalConfiguration.current) {
        screenWidthDp.dp
    }
    var isStart = false
    val state = rememberLazyListState()
    // The first evaluation only marks the start; later index changes are reported as scrolls
    val visibleIndex by remember {
        derivedStateOf {
            if (isStart) {
                onEventAnalystsScroll.invoke()
            } else {
                isStart = true
            }
            // Recomputed only when the first visible index changes, so the scroll callback fires
            // once per page change after the initial read.
            state.firstVisibleItemIndex
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        LazyRow(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            flingBehavior = rememberSnapFlingBehavior(state),
        ) {
            itemsIndexed(
                images,
            ) { index, item ->
                Box(
                    modifier = Modifier
                        .fillParentMaxSize()
                        .background(Color.White)
                        .clickable {
                            // Reports the page position, not the image URL.
                            onClickListener.invoke(index)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    AsyncImage(
                        item.getClosestValue(currentScreenWidth.value),
                        modifier = Modifier.fillParentMaxWidth(),
                        contentScale = ContentScale.Crop,
                        contentDescription = null,
                    )
                }
            }
        }
        // A single image gets no dots.
        if (images.size > 1) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
            ) {
                DotsIndicator(images.size, visibleIndex)
            }
        }
    }
}

@Composable
private fun rememberSnapFlingBehavior(
    lazyListState: LazyListState,
): FlingBehavior {
    // Used only to predict where a fling would come to rest, not to animate it.
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    return remember {
        object : FlingBehavior {
            override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
                val animationSpec: DecayAnimationSpec<Float> = decayAnimationSpec
                val firstItem = lazyListState.layoutInfo.visibleItemsInfo.first()
                // The first item's offset is zero or negative once scrolled into, so negating it
                // gives the pixels already scrolled past its start.
                val firstItemOffset = -firstItem.offset.toFloat()
                // Snap back to the first visible item or forward to the next one, depending on where the fling would end
                val firstItemNotExpanding = (1 - animationSpec.calculateTargetValue(
                    firstItemOffset,
                    initialVelocity,
                ) / firstItem.size) > 0.5f
                // With an item 1000 px wide and 300 px scrolled: a predicted rest at 400 gives 1 -
                // 0.4 = 0.6, so it snaps back by -300; a predicted rest at 700 gives 0.3, so it
                // moves forward by 700.
                val snapOffset: Float = when {
                    firstItemNotExpanding -> -firstItemOffset
                    else -> firstItem.size - firstItemOffset
                }
                var consumed = 0f
                // Animates from 0 to the snap distance over 200 ms, scrolling by each frame's
                // delta; consumed keeps the total the list actually accepted.
                Animatable(initialValue = 0f)
                    .animateTo(
                        targetValue = snapOffset,
                        initialVelocity = initialVelocity,
                        animationSpec = tween(200, easing = LinearOutSlowInEasing),
                    ) {
                        consumed += scrollBy(value - consumed)
                    }
                // Scrolls any forward distance the animation left unused in one step.
                if (consumed < snapOffset) {
                    scrollBy(snapOffset - consumed)
                }
                // Returning zero reports that no velocity is left over after the snap.
                return 0f
            }
        }
    }
}
