/*
 * Serializable response that carries the list of category promotions under actions.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CategoryPromotionsResponse(
    val actions: List<CategoryPromotion>
) : Serializable
