/*
 * Receives a finished range choice: the property plus the chosen min and max.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import ru.renrevo.core.model.filter.FilterProperty

interface MinMaxRangeSelectionListener {
    fun onRangeSelected(property: FilterProperty.RangeProperty?, min: Float, max: Float)
}
