/*
 * Immutable basket button data; only visible has no default value.
 */
package ru.renrevo.app.ui.catalog.product.details

data class BasketButtonState(val sum: Double = 0.0, val weight: String? = null, val count: String = "", val visible: Boolean)
