/*
 * Holds a photo's zoom scale and pan offset as Compose snapshot state, so composables that read
 * getScale or getOffset recompose when either changes. Every write goes through setScale and
 * setOffset. They clamp the scale to [minimumScale, maximumScale] and the offset to ±maxOffset,
 * which is worked out from baseOffset, contentSize and the current scale. Call setBaseOffset
 * before setting offsets, because while baseOffset is Size.Zero every offset clamps to zero. The
 * fling, animateScale and animateToInitialState animations push each frame through these same
 * setters.
 */
package ru.renrevo.app.ui.common.photo.zoom

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times

/**
 * The constructor values go straight into state without clamping, so the limits apply only from
 * the first setScale or setOffset.
 */
class PhotoState(
    currentScale: Float,
    currentOffset: Offset,
    private val minimumScale: Float,
    val maximumScale: Float
) {
    /**
     * Size of the area the content is fitted into, despite its name; maxOffset measures everything
     * against it.
     */
    private var baseOffset: Size = Size.Zero
    /**
     * Stays Size.Unspecified until setContentSize is called, and maxOffset then falls back to
     * baseOffset.
     */
    private var contentSize: Size = Size.Unspecified
    private val scaleState: MutableState<Float> = mutableStateOf(currentScale)
    private val offsetState: MutableState<Offset> = mutableStateOf(currentOffset)

    private var offsetValue: Offset
        get() = offsetState.value
        set(value) {
            offsetState.value = value
        }

    private var scaleValue: Float
        get() = scaleState.value
        set(value) {
            scaleState.value = value
        }

    // Largest allowed shift from the center on each axis for the current scale
    private val maxOffset: Offset
        get() {
            // With a known content size, the content is scaled by the ContentScale.Fit factor into
            // baseOffset; otherwise baseOffset itself is the content size.
            val size = if (contentSize != Size.Unspecified) {
                contentSize * ContentScale.Fit.computeScaleFactor(contentSize, baseOffset)
            } else {
                baseOffset
            }

            // Example: a 1000x500 area with 2000x2000 content fits to 500x500, and at scale 2 that
            // is 1000x1000, so maxX = 0 and maxY = (1000 - 500) / 2 = 250.
            val maxX = (((size.width * getScale()) - baseOffset.width) / 2)
                .coerceAtLeast(0f)
            val maxY = (((size.height * getScale()) - baseOffset.height) / 2)
                .coerceAtLeast(0f)
            return Offset(maxX, maxY)
        }

    fun getOffset(): Offset = offsetValue

    fun getScale(): Float = scaleValue

    fun isTransformed() = getScale() != 1f || getOffset() != Offset.Zero

    suspend fun performFling(
        initialVelocity: Offset,
        decay: DecayAnimationSpec<Offset> = exponentialDecay()
    ) {
        val startOffset = getOffset()
        // Decays the offset from its current value with the given velocity, in offset units per
        // second; each frame is clamped through setOffset.
        AnimationState(
            Offset.VectorConverter,
            startOffset,
            initialVelocity
        ).animateDecay(decay) {
            setOffset(value)
            // Stop once the fling leaves the bounds or slows down enough
            if (isOutOfBounds(value) || velocity.getDistance() <= 300f)
                cancelAnimation()
        }
    }

    // True only when the offset is outside the bounds on both axes
    private fun isOutOfBounds(value: Offset): Boolean {
        val maxOffset = maxOffset
        val maxOffsetX = maxOffset.x
        val maxOffsetY = maxOffset.y
        val offsetX = value.x
        val offsetY = value.y
        // With AND, the fling keeps running while one axis is still in range, and setOffset pins
        // the other axis at its edge.
        return offsetX !in -maxOffsetX..maxOffsetX &&
                offsetY !in -maxOffsetY..maxOffsetY
    }

    /**
     * Returns to minimumScale (not necessarily 1) and a zero offset over 500 ms, and does nothing
     * if already there.
     */
    suspend fun animateToInitialState() {
        val initialScale = getScale()
        val targetScale = minimumScale
        val initialOffset = getOffset()
        val targetOffset = Offset.Zero
        if (initialScale == targetScale && initialOffset == targetOffset) return

        val scaleDiff = targetScale - initialScale
        val offsetDiff = targetOffset - initialOffset

        AnimationState(initialValue = 0f).animateTo(
            1f,
            animationSpec = tween(500, easing = FastOutSlowInEasing)
        ) {
            // The scale is set before the offset, so each frame's offset clamp uses that frame's
            // scale.
            setScale(initialScale + scaleDiff * value)
            setOffset(initialOffset + offsetDiff * value)
        }
    }

    /**
     * Only the scale is animated, and the offset is not re-clamped, so it can stay beyond the new
     * bounds until the next setOffset.
     */
    suspend fun animateScale(scale: Float) {
        val initialScale = getScale()
        if (initialScale == scale) return
        val diff = scale - initialScale
        AnimationState(initialValue = 0f).animateTo(
            1f,
            animationSpec = tween(500, easing = FastOutSlowInEasing)
        ) {
            setScale(initialScale + diff * value)
        }
    }

    fun setOffset(value: Offset) {
        val maxOffset = maxOffset
        val maxOffsetX = maxOffset.x
        val maxOffsetY = maxOffset.y

        val newX = value.x.coerceIn(-maxOffsetX, maxOffsetX)
        val newOffset = Offset(
            newX,
            value.y.coerceIn(-maxOffsetY, maxOffsetY)
        )
        // The state is written only on a real change.
        if (newOffset != offsetValue) {
            offsetValue = newOffset
        }
    }

    fun setScale(value: Float) {
        val newScale = value.coerceIn(minimumValue = minimumScale, maximumValue = maximumScale)
        if (newScale != scaleValue) {
            scaleValue = newScale
        }
    }

    fun setBaseOffset(baseOffset: Size) {
        this.baseOffset = baseOffset
    }

    fun setContentSize(size: Size) {
        contentSize = size
    }
}

/** A [PhotoState] kept across recompositions, starting unzoomed and centred. */
@Composable
fun rememberPhotoState(
    currentScale: Float = 1f,
    currentOffset: Offset = Offset.Zero,
    minimumScale: Float = 1f,
    maximumScale: Float = 3f
): PhotoState = remember { PhotoState(currentScale, currentOffset, minimumScale, maximumScale) }
