/*
 * Defines two review tabs with display titles; getByOrdinal(1) returns MANAGER_REVIEWS, and any
 * index outside 0..1 throws.
 */
package ru.renrevo.app.ui.catalog.product.details.reviewComponents.data

enum class ReviewsTab(val title: String) {
    ALL_REVIEWS("Все"),
    MANAGER_REVIEWS("С ответами");

    companion object {
        fun getByOrdinal(ordinal: Int): ReviewsTab {
            return entries[ordinal]
        }

        fun getCount(): Int {
            return entries.size
        }
    }
}
