/*
 * Describes one filter with its kind, selectable properties and optional nested filters, and
 * counts how many of its properties are selected.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

data class Filter(
    val id: String,
    val displayName: String,
    val disabled: Boolean,
    val measure: String?,
    val type: Type,
    var properties: List<FilterProperty>,
    val subFilters: List<Filter>?
) : Serializable {

    /**
     * Each kind carries a string code, e.g. RANGE is "3".
     */
    enum class Type(val value: String) {
        MANY_OF_SET("1"),
        ONE_OF_MANY("2"),
        RANGE("3"),
        YES_NO("4"),
        ONE_WAY_RANGE("5")
    }

    fun countSelected(): Int {
        // A yes/no filter counts only its "1" option
        if (type == Type.YES_NO) {
            // Only the first SetProperty with value "1" matters; if there is none, the result is 0
            // even when other options are selected.
            return properties.find { it is FilterProperty.SetProperty && it.value == "1" }?.let {
                if (it.selected) 1 else 0
            } ?: 0
        }

        // For other kinds every selected property counts, e.g. two of three options selected gives
        // 2.
        return properties.count { it.selected }
    }

}
