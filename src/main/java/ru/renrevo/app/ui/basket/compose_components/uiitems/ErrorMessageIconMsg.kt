package ru.renrevo.app.ui.basket.compose_components.uiitems

/**
 * Both fields are required and non-null, unlike the optional iconRes in WarningInfoUi.
 */
data class ErrorMessageIconMsg(
    val iconRes: Int,
    val msg: String
)
