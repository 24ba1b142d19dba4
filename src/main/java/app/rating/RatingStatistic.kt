/*
 * Holds one star value with its count and whole-number percent.
 */
package app.rating

data class RatingStatistic(
    val star: Int,
    val count: Int,
    val percent: Int
)
