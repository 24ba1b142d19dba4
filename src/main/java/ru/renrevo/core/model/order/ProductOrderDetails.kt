/*
 * Holds a product's id, name, one list of image maps and an optional active flag.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class ProductOrderDetails(
    val id: String,
    val name: String,
    val imagesResized: List<Map<Int, String>>,
    val active: Boolean?
) : Serializable
