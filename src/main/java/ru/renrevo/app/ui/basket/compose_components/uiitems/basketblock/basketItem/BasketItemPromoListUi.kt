package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

/**
 * Активные акции на выбранный товар
 */
data class BasketItemPromoListUi(
    val actionId: Long,
    val iconUrl: String?,
    val title: String?,
    val description: String?,
    val isGroup: Boolean,
    val warningLabel: String?
)
