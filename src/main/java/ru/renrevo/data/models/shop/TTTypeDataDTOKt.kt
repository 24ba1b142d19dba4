/*
 * Copies icon and title between TTTypeDataDTO and core TTTypeData, both ways.
 */
package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.TTTypeData

fun TTTypeDataDTO.toTTTypeData() = TTTypeData(
    icon = icon,
    title = title
)

fun TTTypeData.toTTTypeDataDTO() = TTTypeDataDTO(
    icon = icon,
    title = title
)
