/*
 * Pairs a product's name and price for analytics; either may be null.
 */
package app.analytics

data class ProductAnalyticState(
    val name: String?,
    val price: Double?,
)
