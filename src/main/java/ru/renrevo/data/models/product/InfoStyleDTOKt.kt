/*
 * Builds a core InfoStyle, converting each style present and keeping absent ones null.
 */
package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.InfoStyle

fun InfoStyleDTO.toInfoStyle() = InfoStyle(
    titleStyle = titleStyle?.toTitleStyle(),
    descriptionStyle = descriptionStyle?.toTitleStyle()
)
