package ru.renrevo.app.ui.basket.compose_components.uiitems

/**
 * Both fields are required and non-null, unlike the optional iconRes in BasketWarningInfoUi.
 */
data class ErrorBasketMessageIconMsg(
    val iconRes: Int,
    val message: String
)
