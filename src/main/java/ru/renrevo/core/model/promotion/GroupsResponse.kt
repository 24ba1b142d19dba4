/*
 * Response that holds the list of promotion groups; the list is never null.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class GroupsResponse(
    val groups: List<PromotionGroup>
): Serializable
