/*
 * Promotion list item in which only id is required and every other field defaults to null.
 * inFavorites is a var, so its favorites status can change in place.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable
import java.time.LocalDate

data class Promotion(
    val id: String,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val status: PromotionStatus? = null,
    val template: PromotionTemplate? = null,
    val enshrined: Boolean? = null,
    val isNew: Boolean? = null,
    var inFavorites: PromotionFavoritesStatus? = null,
    val isPersonal: Boolean? = null
): Serializable
