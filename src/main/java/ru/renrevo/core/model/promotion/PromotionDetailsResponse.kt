/*
 * Response that wraps exactly one non-null PromotionDetails.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionDetailsResponse(
    val promotion: PromotionDetails
): Serializable
