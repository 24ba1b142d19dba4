package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import kotlinx.coroutines.flow.t_2
import app.reviews.ReviewsFragmentEvent
import app.reviews.ReviewsMainState

class ReviewsPreviewViewItem(
    val uiState: t_2<ReviewsMainState>,
    val action: (event: ReviewsFragmentEvent) -> Unit,
) : DiffItem {
    /**
     * The tag is constant, so every such item shares one tag.
     */
    override fun uniqueTag() = "ReviewsPreviewViewItem"
}
