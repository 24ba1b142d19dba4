/*
 * Holds the purchase filter state (a date range, brand filters, one shop and one transaction type)
 * and counts the active selections.
 */
package ru.renrevo.core.model.filter

data class PurchasesFilters(
    var range: DateRange? = null,
    val brands: BrandsFilters = BrandsFilters(),
    var shop: HistoryFilterShop? = null, //1 filter
    var transaction: String? = null //1 filter
): BaseFilters() {

    /**
     * Starts at 1 for the date range, then adds 1 for a shop and 1 for a transaction; a shop plus
     * a transaction with default brands gives 3.
     */
    fun countSelectedFilters(): Int {
        //date range
        var count: Int = 1

        if (shop != null) {
            count += 1
        }

        // Brand flags are counted only when brands differs from a newly built BrandsFilters().
        if (brands != BrandsFilters()) {
            if (brands.kpiFilter.active) count += 1
            if (brands.otdohniFilter.active) count += 1
            if (brands.miasnovFilter.active) count += 1
        }

        if (transaction != null) {
            count += 1
        }

        return count
    }

}
