/*
 * Serializable message with an integer waitTime and a nullable afterTimeAction and afterTimeOffer.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionTakenInfo(
    val message: String,
    val waitTime: Int,
    val afterTimeAction: PromotionTakenInfoAction?,
    val afterTimeOffer: String?,
) : Serializable
