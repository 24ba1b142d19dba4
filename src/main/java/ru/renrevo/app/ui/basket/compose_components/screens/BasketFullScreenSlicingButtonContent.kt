/*
 * Box content that draws BasketSlicingButton inset 16 dp on both horizontal sides. It hands over
 * the slicing button model and the basket event handler as given, so events from the button flow
 * straight to the caller.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketSlicingButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.SlicingButtonUi

/**
 * The handler is passed through rather than wrapped, unlike the undo row, which maps it to one
 * fixed event.
 */
internal class BasketFullScreenSlicingButtonContent(private val slicingButton: SlicingButtonUi,
    private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        BasketSlicingButton(Modifier.padding(horizontal = 16.dp), slicingButton, action)
    }
}
