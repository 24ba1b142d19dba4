/*
 * Holds a title, optional info and a list of personal products.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import ru.renrevo.core.model.productshort.ProductShort
import ru.renrevo.core.model.ssg.IcInfo

data class BasketPersonalProductsResponse(
    val personalTitle: String? = null,
    val info: IcInfo? = null,
    val itemsPersonal: List<ProductShort>? = listOf()
) : Serializable
