/*
 * A brand filter with a single flag, active by default, counted the same way as KpiFilter by the
 * filter counters.
 */
package ru.renrevo.core.model.filter

data class OtdohniFilter(
    var active: Boolean = true
) : Filters()
