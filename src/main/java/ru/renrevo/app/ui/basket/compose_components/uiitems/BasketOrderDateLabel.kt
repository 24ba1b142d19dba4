package ru.renrevo.app.ui.basket.compose_components.uiitems

/**
 * The number of the order the basket is added to; the button shows its last five characters.
 */
data class BasketOrderDateLabel(val label: String)
