/*
 * Declares four plain filter-category constants in fixed order, with no properties or behavior.
 */
package ru.renrevo.app.ui.history.purchases.filters.adapters

enum class FilterType {
    TIME,
    BRANDS,
    SHOPS,
    TRANSACTIONS
}
