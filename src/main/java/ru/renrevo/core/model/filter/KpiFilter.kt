/*
 * A brand filter with a single flag, active by default, which the purchase and ratings counters
 * read.
 */
package ru.renrevo.core.model.filter

data class KpiFilter(
    var active: Boolean = true
) : Filters()
