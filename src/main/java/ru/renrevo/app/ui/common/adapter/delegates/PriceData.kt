/*
 * Holds a price total, two integer parts and a unit label for display.
 */
package ru.renrevo.app.ui.common.adapter.delegates

data class PriceData(
    private val totalPrice: Double,
    val intPrice: Int,
    val floatPrice: Int,
    val displayPriceUnit: String
)
