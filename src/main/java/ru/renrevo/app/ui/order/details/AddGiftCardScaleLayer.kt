/*
 * Applies one animated scale value to both axes of a graphics layer, reading the State on each
 * invocation.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AddGiftCardScaleLayer(
    private val scaleDelegate: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = scaleDelegate.value
        graphicsLayer.scaleY = scaleDelegate.value
    }
}
