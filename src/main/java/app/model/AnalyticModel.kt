package app.model

/**
 * The basket contents sent with the view_cart event: the items and their total value.
 */
data class AnalyticModel(
    val items: List<Item>?,
    val value: Double
) {
    data class Item(
        val id: String,
        val quantity: Int,
        val loafQuantity: Int?,
        val isCut: Boolean
    )
}
