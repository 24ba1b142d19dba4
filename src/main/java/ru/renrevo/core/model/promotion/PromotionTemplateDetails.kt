/*
 * Serializable promotion details in which id, tags, needAnswer and the PromotionValue description
 * list are required, and photo, header and the action fields may be null.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionTemplateDetails(
    val id: String,
    val tags: String,
    val photo: String?,
    val header: String?,
    val description: List<PromotionValue>,
    val actionText: String?,
    val actionType: PromotionActionType?,
    val needAnswer: Boolean,
) : Serializable
