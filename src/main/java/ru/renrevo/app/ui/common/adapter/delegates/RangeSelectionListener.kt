/*
 * Listener told which range property is being adjusted, plus a max value.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import ru.renrevo.core.model.filter.FilterProperty

interface RangeSelectionListener {
    fun onRangeSelected(property: FilterProperty.RangeProperty, max: Float)
}
