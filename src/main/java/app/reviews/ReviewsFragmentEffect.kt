/*
 * One-off outputs for the reviews screen; unlike the event type, OnClickReplay carries the domain
 * Review, not ReviewUi.
 */
package app.reviews

import ru.renrevo.core.model.review.Review

sealed class ReviewsFragmentEffect {
    data object OnBackClicked : ReviewsFragmentEffect()
    data object OnAllReviewsClicked : ReviewsFragmentEffect()
    data object Error : ReviewsFragmentEffect()
    data class OnClickReplay(val item: Review) : ReviewsFragmentEffect()
    data object OnAddReviewClicked : ReviewsFragmentEffect()
    data object OnRefresh : ReviewsFragmentEffect()
}
