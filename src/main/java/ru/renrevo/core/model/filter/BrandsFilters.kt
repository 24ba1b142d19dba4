/*
 * Groups three brand filters, each built from false by default; the fields are var, so they can be
 * replaced.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

data class BrandsFilters(
    var miasnovFilter: MiasnovFilter = MiasnovFilter(false),
    var otdohniFilter: OtdohniFilter = OtdohniFilter(false),
    var kpiFilter: KpiFilter = KpiFilter(false)
) : Serializable
