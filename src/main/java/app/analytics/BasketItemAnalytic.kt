/*
 * Carries one basket line for trackBasketView and trackBasketItems; quantity is a Double.
 */
package app.analytics

data class BasketItemAnalytic(
    val productId: String,
    val productName: String?,
    val price: Double,
    val quantity: Double,
)
