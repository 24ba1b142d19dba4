/*
 * Holds a TotalInfoUi and renders it with BasketTotalInfoItem when used as BoxScope content.
 * Unlike the sibling slots, it applies no padding modifier and takes no event sink.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.TotalInfoUi

internal class TotalInfoSlot(private val totalInfo: TotalInfoUi) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        BasketTotalInfoItem(totalInfo)
    }
}
