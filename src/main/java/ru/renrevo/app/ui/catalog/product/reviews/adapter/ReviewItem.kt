package ru.renrevo.app.ui.catalog.product.reviews.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.review.Review

/**
 * A review row; an expanded one is followed by its answers.
 */
data class ReviewItem(val review: Review, val isExpanded: Boolean = false) : DiffItem {
    override fun uniqueTag(): String = review.id
}
