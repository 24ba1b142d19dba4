/*
 * Reviews preview row holding a state flow and an event callback; its fixed tag is shared by every
 * such item.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import kotlinx.coroutines.flow.StateFlow
import app.reviews.ReviewsFragmentEvent
import app.reviews.ReviewsMainState

class ReviewsPreviewViewItem(
    val uiState: StateFlow<ReviewsMainState>,
    val action: (event: ReviewsFragmentEvent) -> Unit,
) : DiffItem {
    override fun uniqueTag() = "ReviewsPreviewViewItem"
}
