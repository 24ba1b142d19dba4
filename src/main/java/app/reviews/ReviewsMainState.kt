/*
 * Immutable snapshot of the reviews screen: loading and error flags, two review lists, tags,
 * selected tab, count labels and nested fragment states.
 */
package app.reviews

data class ReviewsMainState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val allReviews: List<ReviewUi>? = null,
    val managerReviews: List<ReviewUi>? = null,
    val isShortScreen: Boolean = true,
    val tags: List<TagsUI>? = emptyList(),
    val selectedTabIndex: Int = 0,
    val countAllReviews: String = "",
    val countManagerReviews: String = "",
    val reviewsFragmentState: ReviewsFragmentStates = ReviewsFragmentStates(),
    val productDetailsFragmentState: ProductDetailsFragmentStates =
        ProductDetailsFragmentStates()
)
