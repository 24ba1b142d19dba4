/*
 * Title, description and three optional WaitingLabelButtonUi slots, greenBtn, onlyTextGreenBtn and
 * softBtn; every field defaults to null.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

data class WaitingLabelUi(
    val title: String? = null,
    val description: String? = null,
    val greenBtn: WaitingLabelButtonUi? = null,
    val onlyTextGreenBtn: WaitingLabelButtonUi? = null,
    val softBtn: WaitingLabelButtonUi? = null
)
