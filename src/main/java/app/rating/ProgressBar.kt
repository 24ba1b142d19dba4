package app.rating

/**
 * One row of a rating distribution: the share, in whole percent, of reviews with [star] stars.
 */
data class ProgressBar(val star: Int, val percent: Int)
