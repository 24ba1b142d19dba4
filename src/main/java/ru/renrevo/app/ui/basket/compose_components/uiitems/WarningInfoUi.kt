/*
 * Only text is required; iconRes, iconUrl, textColor and backgroundColor all default to null.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

data class WarningInfoUi(
    val iconRes: Int? = null,
    val iconUrl: String? = null,
    val text: String,
    val textColor: String? = null,
    val backgroundColor: String? = null
)
