/*
 * Holds a wheel item type with its optional quantity, pack flag and display text.
 */
package ru.renrevo.app.ui.basket.selection

import ru.renrevo.core.model.delivery.TypeItemWheelView

data class InfoItem(val typeItemWheelView: TypeItemWheelView, val choiceQuantities: Int?, val isPack: Boolean, val choiceQuantitiesDisplay: String)
