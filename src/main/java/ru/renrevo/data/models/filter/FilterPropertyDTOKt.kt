/*
 * Converts any FilterPropertyDTO to its core FilterProperty by branching on the sealed subtype.
 */
@file:JvmName("FilterPropertyDTOKt")

package ru.renrevo.data.models.filter

import ru.renrevo.core.model.filter.FilterProperty

fun FilterPropertyDTO.toFilterProperty(): FilterProperty = when (this) {
    FilterPropertyDTO.EmptyDTO -> FilterProperty.Empty

    is FilterPropertyDTO.RangePropertyDTO -> toRangeProperty()

    is FilterPropertyDTO.SetPropertyDTO -> toSetProperty()
}
