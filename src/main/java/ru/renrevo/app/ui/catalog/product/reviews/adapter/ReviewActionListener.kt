package ru.renrevo.app.ui.catalog.product.reviews.adapter

import ru.renrevo.core.model.review.Review

/**
 * Taps on a review row: the row itself, and its answers to reply in the thread.
 */
interface ReviewActionListener {
    fun onReviewClick(item: Review)
    fun onReplyClick(item: Review)
}
