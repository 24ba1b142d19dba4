/*
 * One wheel row: its style, quantity (null for dividers), pack flag and label.
 */
package ru.renrevo.app.ui.basket.selection

import ru.renrevo.core.model.delivery.TypeItemWheelView

data class WheelSelectionItem(
    val itemType: TypeItemWheelView,
    val choiceQuantities: Int?,
    val isPack: Boolean,
    val choiceQuantitiesDisplay: String
)
