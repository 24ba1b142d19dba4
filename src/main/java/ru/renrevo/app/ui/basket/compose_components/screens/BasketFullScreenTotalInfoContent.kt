/*
 * Draws BasketTotalInfoItem from the stored totals model when invoked as box content. It takes no
 * callback and adds no padding, unlike the slicing, packing and undo rows.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.TotalInfoUi

internal class BasketFullScreenTotalInfoContent(private val totalInfo: TotalInfoUi) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        BasketTotalInfoItem(totalInfo)
    }
}
