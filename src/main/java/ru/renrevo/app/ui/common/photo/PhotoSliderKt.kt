/*
 * Shows a full-screen black gallery with one Coil-loaded photo per page of a horizontal pager,
 * each page zoomable by pinch or double tap and pannable while zoomed. Each page keeps its own
 * target scale and offset and copies them into two shared state lists indexed by page. clampOffset
 * bounds every pan to the zoomed image's edges. Pager swiping is off while a page is zoomed,
 * except when a pan pushes past the image's horizontal edge toward an existing neighbour. On a
 * page change, the page that was left is reset in the lists and onChangePage fires once for the
 * new page.
 */
package ru.renrevo.app.ui.common.photo

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.HorizontalPagerIndicator
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.graphics.Color.Companion.White

/**
 * initialIndex is expected to be a valid index into photos, because it is later used to index
 * scaleStates and offsetStates.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoSlider(
    photos: List<String>,
    initialIndex: Int,
    onBackPressed: () -> Unit,
    onChangePage: () -> Unit
) {
    val pagerState = rememberPagerState(initialIndex, 0f, pageCount = { photos.size })
    // Tracks the page whose entries in the lists are reset once the pager moves away from it.
    val currentPage = remember(pagerState) {
        mutableIntStateOf(initialIndex)
    }
    // This holds the last page that the callback was fired for, so the opening page does not fire it.
    val reportedPage = remember(pagerState) {
        mutableIntStateOf(pagerState.currentPage)
    }
    // One size shared by all pages, overwritten by whichever page was laid out last; the clamp
    // math for every page reads it.
    val imageSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    // Sized once from photos.size; remember has no key, so the list is not rebuilt if photos
    // changes.
    val scaleStates = remember {
        mutableStateListOf<Float>().apply {
            repeat(photos.size) {
                add(1f)
            }
        }
    }
    val offsetStates = remember {
        mutableStateListOf<Offset>().apply {
            repeat(photos.size) {
                add(Offset.Zero)
            }
        }
    }
    // Upper bound for pinch zoom only; a double tap always zooms to 2.
    val maxScale = 5f
    // Shared by all pages: a gesture on any page can enable or disable swiping for the whole
    // pager.
    val isUserScrollEnabled = remember {
        mutableStateOf(true)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Black)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = isUserScrollEnabled.value,
        ) { page ->
            val targetScale = remember { mutableFloatStateOf(scaleStates[page]) }
            // Double-tap jumps and pinch steps both animate toward the target scale.
            val animatedScale = animateFloatAsState(
                targetValue = targetScale.floatValue,
                label = ""
            )

            // Reads offsetStates[page] only when this page's state is first remembered.
            val targetOffset = remember { mutableStateOf(offsetStates[page]) }
            // Just mirrors targetOffset, so translation moves at once while scale animates.
            val animatedOffset = remember { derivedStateOf { targetOffset.value } }

            val painter = rememberAsyncImagePainter(model = photos[page])
            // The layer scales about its centre, and translation is in pixels, matching the units
            // clampOffset works in.
            val modifier = Modifier
                .aspectRatio(ratio = 1f)
                .graphicsLayer(
                    scaleX = animatedScale.value,
                    scaleY = animatedScale.value,
                    translationX = animatedOffset.value.x,
                    translationY = animatedOffset.value.y,
                )
                .pointerInput(page) {
                    // Events are read without being consumed, so the pager and the tap detector
                    // below still receive them.
                    awaitPointerEventScope {
                        while (true) {
                            val event = awaitPointerEvent()
                            val zoom = event.calculateZoom()
                            val pan = event.calculatePan()
                            // A zoom of exactly 1 means no pinch in this event, so only panning is
                            // handled.
                            if (zoom == 1f) {
                                if (pan != Offset.Zero) {
                                    if (targetScale.floatValue > 1f) {
                                        // The pan is multiplied by the scale: at scale 2 a 10 px
                                        // drag moves the image 20 px before clamping.
                                        targetOffset.value = targetOffset.value + pan * targetScale.floatValue
                                        targetOffset.value = clampOffset(
                                            scale = targetScale.floatValue,
                                            offset = targetOffset.value,
                                            size = imageSize.value
                                        )
                                        offsetStates[page] = targetOffset.value
                                        // Same bound as in clampOffset: width 1000 at scale 3
                                        // gives 1000 * 2 / 2 = 1000 px, and an edge counts as
                                        // reached within 10 px of it.
                                        val maxOffsetX = imageSize.value.width * (targetScale.floatValue - 1) / 2
                                        val tolerance = 10f
                                        val isLeftEdgeReached =
                                            targetOffset.value.x <= -maxOffsetX + tolerance
                                        val isRightEdgeReached =
                                            targetOffset.value.x >= maxOffsetX - tolerance

                                        // An offset near -maxOffsetX means the image's right side
                                        // is showing, so a leftward drag there may move to the
                                        // next page if one exists.
                                        val isSwipeLeft =
                                            isLeftEdgeReached && pan.x < 0 && page < photos.lastIndex
                                        val isSwipeRight =
                                            isRightEdgeReached && pan.x > 0 && page > 0

                                        // Swiping is enabled only when the drag continues past an
                                        // edge toward a real neighbour; otherwise the drag pans
                                        // the image.
                                        isUserScrollEnabled.value = isSwipeLeft || isSwipeRight
                                    } else {
                                        // An unzoomed drag always leaves the pager free to swipe.
                                        isUserScrollEnabled.value = true
                                    }
                                }
                            } else {
                                // Scale 4 with a zoom of 1.5 gives 6, which is clamped to 5;
                                // zooming out below 1 stops at 1, where clampOffset forces the
                                // offset to zero.
                                targetScale.floatValue = (targetScale.floatValue * zoom).coerceIn(1f, maxScale)
                                targetOffset.value = targetOffset.value + pan
                                targetOffset.value = clampOffset(
                                    scale = targetScale.floatValue,
                                    offset = targetOffset.value,
                                    size = imageSize.value
                                )
                                // Both list entries are updated together so the per-page copies
                                // stay consistent with the local state.
                                scaleStates[page] = targetScale.floatValue
                                offsetStates[page] = targetOffset.value
                                // The pager swipes only when the page is fully unzoomed.
                                isUserScrollEnabled.value = targetScale.floatValue == 1f
                            }
                        }
                    }
                }
                .pointerInput(key1 = page) {
                    detectTapGestures(
                        onDoubleTap = {
                            if (targetScale.floatValue > 1f) { // Если изображение увеличено, уменьшаем масштаб до 1 и возвращаем смещение к начальному значению
                                targetScale.floatValue = 1f
                                targetOffset.value = Offset.Zero
                            } else { // Если изображение не увеличено, увеличиваем масштаб до 2
                                targetScale.floatValue = 2f
                            }
                            scaleStates[page] = targetScale.floatValue
                            offsetStates[page] = targetOffset.value
                            isUserScrollEnabled.value = targetScale.floatValue == 1f
                        }
                    )
                }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier.onSizeChanged {
                    // A new size changes the allowed pan range, so the offset is clamped again
                    // against it.
                    imageSize.value = it
                    targetOffset.value = clampOffset(
                        scale = targetScale.floatValue,
                        offset = targetOffset.value,
                        size = it
                    )
                    offsetStates[page] = targetOffset.value
                },
                contentScale = ContentScale.Fit,
            )
            // Runs in every composed page each time the current page changes; the first one to see
            // the change updates currentPage, so the other pages skip the reset.
            LaunchedEffect(pagerState.currentPage) {
                // Reset zoom and pan of the page that was left
                if (currentPage.value != pagerState.currentPage) {
                    // Only the list entries are reset; the left page's remembered target state is
                    // not touched here.
                    scaleStates[currentPage.value] = 1f
                    offsetStates[currentPage.value] = Offset.Zero
                    currentPage.value = pagerState.currentPage
                }
                // Only the page that is now current fires the callback, so neighbouring pages
                // composed by the pager do not repeat it, and only when it differs from the last
                // reported page.
                if (page == pagerState.currentPage && reportedPage.intValue != page) {
                    reportedPage.intValue = page
                    onChangePage.invoke()
                }
            }
        }
        // The dots follow pagerState and sit 70 dp above the bottom, over the photos.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = photos.size,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 70.dp),
            activeColor = White,
        )
        // Drawn after the pager so it stays on top of the photos and receives taps first.
        IconButton(
            onClick = onBackPressed,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp)
        ) {
            Icon(Icons.Rounded.ArrowBack, contentDescription = null, tint = White)
        }
    }
}

/**
 * Limits a translation so the scaled image's edges do not move inside the frame: for size 400x300
 * at scale 2 the bounds are ±200 and ±150, so (250, -20) becomes (200, -20). At scale 1 the bounds
 * are 0 and the result is always zero. Scale must be at least 1, or the range is inverted and
 * coerceIn throws; the callers keep it in [1, maxScale].
 */
fun clampOffset(scale: Float, offset: Offset, size: IntSize): Offset {
    val maxOffsetX = size.width * (scale - 1) / 2
    val maxOffsetY = size.height * (scale - 1) / 2

    val clampedX = offset.x.coerceIn(-maxOffsetX, maxOffsetX)
    val clampedY = offset.y.coerceIn(-maxOffsetY, maxOffsetY)

    return Offset(clampedX, clampedY)
}
