/*
 * Scales the graphics layer uniformly by the current value of scaleDelegate. Because the State is
 * read inside the layer block, value changes redraw the layer without recomposition.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Лямбда graphicsLayer из встроенного clickableNoRippleAndBounceEffect в ChooseAPayment
class PressScaleLayer(
    private val scaleDelegate: State<Float>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) = applyPressScale(graphicsLayer)

    fun applyPressScale(graphicsLayer: GraphicsLayerScope) {
        // For example, a value of 0.95 shrinks both axes to 95% around the layer's transform
        // origin.
        graphicsLayer.scaleX = scaleDelegate.value
        graphicsLayer.scaleY = scaleDelegate.value
    }
}
