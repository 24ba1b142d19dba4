/*
 * Rating breakdowns for the reviews screen, kept as separate lists for all reviews and for manager
 * reviews; every list defaults to empty, so a fresh state holds no data.
 */
package app.reviews

import app.rating.ProgressBar
import app.rating.InitialProgressBar
import app.rating.RatingStatistic

data class ReviewsFragmentStates(
    val allReviewsProgress: List<ProgressBar> = emptyList(),
    val managerReviewsProgress: List<ProgressBar> = emptyList(),
    val ratingStatisticsAll: List<RatingStatistic> = emptyList(),
    val ratingStatisticsManager: List<RatingStatistic> = emptyList(),
    val initProgressBar: List<InitialProgressBar> = emptyList()
)
