/*
 * Holds the ratings filter state: a date range and brand filters.
 */
package ru.renrevo.core.model.filter

data class RatingsFilters(
    var range: DateRange? = null,
    var brands: BrandsFilters = BrandsFilters()
): BaseFilters() {

    /**
     * Counts 1 for the range, plus 1 for each active brand flag when brands differs from a default
     * BrandsFilters().
     */
    fun countSelectedFilters(): Int {
        //date range
        var count = 1

        if (brands != BrandsFilters()) {
            if (brands.kpiFilter.active) count += 1
            if (brands.otdohniFilter.active) count += 1
            if (brands.miasnovFilter.active) count += 1
        }

        return count
    }
}
