/*
 * Wraps content in a Box that the user can pinch-zoom, pan, drag, fling and double-tap, with all
 * of these reading and writing one shared PhotoState. Pinch and pan gestures multiply the scale
 * and add to the offset. Single-finger drags move the content only once it is transformed, and on
 * release they hand their velocity to a fling. A double tap toggles between the initial state and
 * the maximum scale. The stored scale and offset are applied at draw time through a graphics
 * layer, and the layer is clipped to the box.
 */
package ru.renrevo.app.ui.common.photo.zoom

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.launch

/**
 * Photo Box
 *
 * Provides a way to interact with contained media by panning and zooming
 *
 * @param modifier the [Modifier] to be applied to the PhotoBox
 * @param state contains the scale, offset, and maxScale for the media. See [rememberPhotoState]
 * @param enabled toggle zoom and pan gestures
 * @param contentAlignment [Alignment]
 * @param propagateMinConstraints Whether the incoming min constraints should be passed to content.
 * @param content composable function representing the media to be zoomed and panned
 */
@Composable
fun PhotoBox(
    modifier: Modifier = Modifier,
    state: PhotoState = rememberPhotoState(),
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Each gesture event compounds onto the current values. For example, scale 2 with zoomChange
    // 1.5 becomes 3, and offset (10, 0) plus pan (5, -3) becomes (15, -3). When disabled, events
    // still arrive but leave the state untouched.
    val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
        if (enabled) {
            state.setScale(state.getScale() * zoomChange)
            state.setOffset(state.getOffset() + panChange)
        }
    }

    Box(
        modifier = modifier
            .onSizeChanged { state.setBaseOffset(it.toSize()) }
            .detectDrag(
                enabled = enabled && state.isTransformed(),
                onDrag = {
                    state.setOffset(state.getOffset() + it)
                },
                onDragStopped = { velocity ->
                    coroutineScope.launch {
                        // Fling runs in the composition's coroutine scope, so it is cancelled if
                        // PhotoBox leaves composition.
                        state.performFling(Offset(velocity.x, velocity.y))
                    }
                }
            )
            .detectDoubleTap(
                enabled = enabled,
                onDoubleTap = {
                    if (state.isTransformed()) coroutineScope.launch {
                        state.animateToInitialState()
                    } else coroutineScope.launch {
                        state.animateScale(state.maximumScale)
                    }
                }
            )
            .clipToBounds()
            .graphicsLayer {
                // These reads happen inside the layer block, so state changes update the drawing.
                scaleX = state.getScale()
                scaleY = state.getScale()
                translationX = state.getOffset().x
                translationY = state.getOffset().y
            }
            .transformable(state = transformableState),
        contentAlignment = contentAlignment,
        propagateMinConstraints = propagateMinConstraints,
        content = content
    )
}

private fun Modifier.detectDoubleTap(
    enabled: Boolean,
    onDoubleTap: (Offset) -> Unit,
) = when {
    // Keyed on Unit, so the tap detector is installed once and keeps running while enabled stays
    // true.
    enabled -> pointerInput(Unit) {
        detectTapGestures(
            onDoubleTap = onDoubleTap,
        )
    }
    else -> this
}

private fun Modifier.detectDrag(
    enabled: Boolean,
    onDrag: (Offset) -> Unit,
    onDragStopped: (Velocity) -> Unit,
): Modifier {
    // A new tracker is created whenever this modifier is rebuilt, and the running detector keeps
    // the one it captured.
    val velocityTracker = VelocityTracker()
    // Keyed on enabled, so detection restarts when drag is toggled. When disabled, the block does
    // nothing.
    return this.pointerInput(enabled) {
        when {
            // Both end and cancel report the tracked velocity, so an interrupted drag still
            // triggers a fling.
            enabled -> detectDragGestures(
                onDragEnd = { onDragStopped(velocityTracker.calculateVelocity()) },
                onDragCancel = { onDragStopped(velocityTracker.calculateVelocity()) },
                onDrag = { change, dragAmount ->
                    velocityTracker.addPointerInputChange(change)
                    onDrag.invoke(dragAmount)
                }
            )
        }
    }
}
