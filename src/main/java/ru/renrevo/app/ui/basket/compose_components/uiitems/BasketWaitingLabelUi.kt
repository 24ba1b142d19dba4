package ru.renrevo.app.ui.basket.compose_components.uiitems

/**
 * All five fields default to null, so any text or button may be absent.
 */
data class BasketWaitingLabelUi(
    val title: String? = null,
    val description: String? = null,
    val greenBtn: BasketWaitingLabelButtonUi? = null,
    val onlyTextGreenBtn: BasketWaitingLabelButtonUi? = null,
    val softBtn: BasketWaitingLabelButtonUi? = null
)
