package ru.renrevo.app.ui.basket.compose_components.uiitems

/**
 * The number of the placed order this basket will be combined with.
 */
data class OrderCombinedItemUi(val orderNumber: String)
