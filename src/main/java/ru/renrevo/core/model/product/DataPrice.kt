/*
 * Holds a product's price figures, unit and measure as one immutable value that can be passed
 * through Java serialization.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

/**
 * Only unit must be given; every other field defaults to null when left out.
 */
data class DataPrice(
    val price: Double? = null,
    val actionPrice: Double? = null,
    val conditionPrice: Int? = null,
    val unit: Int,
    val measure: String? = null,
    val kglAdd: Int? = null,
    val kglRem: Int? = null,
    val priceForOne: Double? = null,
    val pricePer100: Double? = null,
    val unitPer100: String? = null,
    val priceMrc: Double? = null,
    val priceMrcText: String? = null,
    val beamKglAdd: Int? = null,
    val volume: String? = null
) : Serializable
