/*
 * Lists the two search tabs a history row can target: products and promotions.
 */
package ru.renrevo.app.ui.catalog.grid.search

enum class SelectTabSearch {
    Products,
    Promotions
}
