/*
 * Models the options a filter holds as a closed set of cases, each with mutable disabled and
 * selected flags that default to false.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

sealed class FilterProperty(
        open var disabled: Boolean = false,
        open var selected: Boolean = false
) : Serializable {

    /**
     * A single shared instance, so setting its flags changes them for every use.
     */
    object Empty : FilterProperty()

    /**
     * The min and max bounds are fixed, while currentMin and currentMax hold the chosen span and
     * can change.
     */
    data class RangeProperty(
            val min: Float,
            val max: Float,
            var currentMin: Float,
            var currentMax: Float,
            override var disabled: Boolean,
            override var selected: Boolean
    ) : FilterProperty(disabled, selected)

    /**
     * One option: displayName is the shown text, and value is the code that Filter.countSelected
     * matches.
     */
    data class SetProperty(
            val displayName: String,
            val value: String,
            override var disabled: Boolean,
            override var selected: Boolean
    ) : FilterProperty(disabled, selected)

}
