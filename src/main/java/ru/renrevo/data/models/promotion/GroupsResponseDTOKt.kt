/*
 * Converts the groups response and each of its promotion groups from their JSON forms to core
 * model types, copying id, icon and name unchanged.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.GroupsResponse
import ru.renrevo.core.model.promotion.PromotionGroup

fun GroupsResponseDTO.toGroupsResponse() = GroupsResponse(
    groups = this.groups.map(PromotionGroupDTO::toPromotionGroup),
)

fun PromotionGroupDTO.toPromotionGroup() = PromotionGroup(
    id = this.id,
    icon = this.icon,
    name = this.name,
)
