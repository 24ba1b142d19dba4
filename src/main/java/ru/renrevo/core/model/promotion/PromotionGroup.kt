/*
 * Promotion group with a required id and name; icon may be null.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionGroup(
    val id: Int,
    val icon: String?,
    val name: String
): Serializable
