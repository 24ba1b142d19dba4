/*
 * Turns filter selections into display text and a request parameter map. toParamMap walks each
 * filter and keeps its selected properties. It encodes them by filter type under the filter id,
 * then recurses into sub-filters and merges their entries into the same flat map.
 */
package ru.renrevo.core.model.filter

fun FilterProperty.toDisplayValue(): String? {
    return when (this) {
        is FilterProperty.SetProperty -> {
            takeIf { selected }?.displayName
        }
        is FilterProperty.RangeProperty -> {
            // A selected range with currentMin 10 and currentMax 50 renders as "10, 50".
            takeIf { selected }?.let {
                "${it.currentMin}, ${it.currentMax}"
            }
        }
        FilterProperty.Empty -> null
    }
}

fun List<Filter>.toParamMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    for (filter in this) {
        val filterId = filter.id
        val selectedProperties = filter.properties.filter { it.selected }
        // A filter with no selection adds no key at all.
        if (selectedProperties.isEmpty()) continue
        when (filter.type) {
            Filter.Type.YES_NO -> {
                // The key is added only when a selected set property has the value "1"; otherwise
                // the filter is left out.
                if (selectedProperties.any { it is FilterProperty.SetProperty && it.value == "1" }) {
                    map[filterId] = "1"
                }
            }
            Filter.Type.ONE_OF_MANY -> {
                // When several properties are selected, each one overwrites the same key, so the
                // last one wins.
                selectedProperties.forEach {
                    val property = it as FilterProperty.SetProperty
                    if (property.selected) {
                        map[filterId] = property.value
                    }
                }
            }
            Filter.Type.MANY_OF_SET -> {
                val values = selectedProperties.map { (it as FilterProperty.SetProperty).value }
                if (values.isNotEmpty()) map[filterId] = values
            }
            Filter.Type.ONE_WAY_RANGE -> {
                val propertyValue = selectedProperties.firstOrNull() as? FilterProperty.RangeProperty
                propertyValue?.also {
                    // Only the upper bound is sent; for example, currentMax 500 gives {to="500"}.
                    map[filterId] = mapOf("to" to propertyValue.currentMax.toString())
                }
            }
            Filter.Type.RANGE -> {
                val propertyValue = selectedProperties.firstOrNull() as? FilterProperty.RangeProperty
                propertyValue?.also {
                    map[filterId] = mapOf("from" to propertyValue.currentMin.toString(), "to" to propertyValue.currentMax.toString())
                }
            }
        }

        // Sub-filter keys go into the same map and overwrite any equal key already there.
        filter.subFilters?.takeIf { it.isNotEmpty() }?.also { subFilters ->
            map.putAll(subFilters.toParamMap())
        }
    }
    return map
}
