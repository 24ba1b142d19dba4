/*
 * Holds an order id with an optional number, date and nested lists of image maps.
 */
package ru.renrevo.core.model.order

import java.io.Serializable
import java.time.LocalDate

data class OrderRate(
    val id: Int,
    val number: String?,
    val orderDate: LocalDate?,
    val imagesResized: List<List<Map<Int, String>>>?
) : Serializable
