/*
 * Sends each reviews effect to the matching fragment action: add a review, open all reviews,
 * handle a tapped review item, or show the common error message.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.reviews.ReviewsFragmentEffect
import commonres.CommonStringRes
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.core.extension.showMessageRes

class StateEventCollector(private val fragment: ProductDetailsFragment) : FlowCollector<ReviewsFragmentEffect> {
    override suspend fun emit(value: ReviewsFragmentEffect) {
        // Object effects are matched by equality, and OnClickReplay is matched by type because it
        // carries an item; any other effect is ignored.
        if(value == ReviewsFragmentEffect.OnAddReviewClicked) {
            fragment.onAddReviewClicked()
        } else
        if(value == ReviewsFragmentEffect.OnAllReviewsClicked) {
            fragment.openReviews()
        } else
        if(value is ReviewsFragmentEffect.OnClickReplay) {
            fragment.handleReviewClick(value.item)
        } else
        if(value == ReviewsFragmentEffect.Error) {
            fragment.showMessageRes(CommonStringRes.errorMessage)
        }
    }
}
