/*
 * Holds sum, units and count as strings plus a pack-mode flag that defaults to null.
 */
package ru.renrevo.app.ui.common.adapter.delegates

data class WeightData(
    val sum: String,
    val units: String,
    val count: String,
    val packMode: Boolean? = null
)
