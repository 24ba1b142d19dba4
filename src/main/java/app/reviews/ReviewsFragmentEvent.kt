/*
 * User inputs from the reviews screen; OnClickReplay carries the display ReviewUi, while
 * OnTabChanged and OnClickTags have no matching effect.
 */
package app.reviews

sealed class ReviewsFragmentEvent {
    data object OnBackClicked : ReviewsFragmentEvent()
    data object OnAllReviewsClicked : ReviewsFragmentEvent()
    data class OnClickReplay(val item: ReviewUi) : ReviewsFragmentEvent()
    data class OnTabChanged(val index: Int) : ReviewsFragmentEvent()
    data object OnRefresh : ReviewsFragmentEvent()
    data object OnAddReviewClicked : ReviewsFragmentEvent()
    data class OnClickTags(val tag: String) : ReviewsFragmentEvent()
}
