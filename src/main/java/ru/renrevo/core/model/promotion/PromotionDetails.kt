/*
 * Full promotion details, with an Int id, java.util.Date dates and a non-null status and template;
 * inFavorites can change in place.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable
import java.util.Date

data class PromotionDetails(
    val id: Int,
    val startDate: Date?,
    val endDate: Date?,
    val status: PromotionStatus,
    val template: PromotionTemplateDetails,
    val actionRe: String?,
    val isPersonal: Boolean?,
    var inFavorites: PromotionFavoritesStatus?
): Serializable
