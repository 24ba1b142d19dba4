/*
 * Maps the parcelable filter data and its type enum onto the core Filter model, converting
 * properties and sub-filters along the way. JvmName fixes the name of the Java facade class.
 */
@file:JvmName("FilterDTOKt")

package ru.renrevo.data.models.filter

import ru.renrevo.core.model.filter.Filter

/**
 * Sub-filters are mapped by this same function, so nesting is kept and a null list stays null.
 */
fun FilterDTO.toFilter(): Filter {
    return Filter(
        id = id,
        displayName = displayName,
        disabled = disabled,
        measure = measure,
        type = type.toType(),
        properties = properties.map { it.toFilterProperty() },
        subFilters = subFilters?.map { it.toFilter() }
    )
}

fun FilterDTO.TypeDTO.toType(): Filter.Type {
    // The when has no else branch, so adding a TypeDTO constant stops compilation until a mapping
    // is added here.
    return when (this) {
        FilterDTO.TypeDTO.MANY_OF_SET -> Filter.Type.MANY_OF_SET
        FilterDTO.TypeDTO.ONE_OF_MANY -> Filter.Type.ONE_OF_MANY
        FilterDTO.TypeDTO.RANGE -> Filter.Type.RANGE
        FilterDTO.TypeDTO.YES_NO -> Filter.Type.YES_NO
        FilterDTO.TypeDTO.ONE_WAY_RANGE -> Filter.Type.ONE_WAY_RANGE
    }
}
