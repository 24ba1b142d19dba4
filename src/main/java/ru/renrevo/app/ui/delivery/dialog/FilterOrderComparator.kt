/*
 * Orders filters by displayName alone using compareValues, so a null name sorts first.
 */
package ru.renrevo.app.ui.delivery.dialog

import kotlin.comparisons.compareValues
import ru.renrevo.core.model.filter.Filter

class FilterOrderComparator : Comparator<Filter> {
    override fun compare(a: Filter, b: Filter): Int =
        compareValues(a.displayName, b.displayName)
}
