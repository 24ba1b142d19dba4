// Stand-in for the AppMetrica SDK's e-commerce event types (see AppMetrica.kt): plain values.
package io.appmetrica.analytics.ecommerce

class ECommerceAmount(val amount: Double, val unit: String)

class ECommercePrice(val fiat: ECommerceAmount)

/**
 * This stub's product sets only name, actual price and payload, while the AppMetrica SDK's product
 * also takes categories, an original price and promocodes.
 */
class ECommerceProduct(val sku: String) {
    var name: String? = null
        private set
    var actualPrice: ECommercePrice? = null
        private set
    var payload: Map<String, String>? = null
        private set

    fun setName(name: String?) = apply { this.name = name }

    fun setActualPrice(price: ECommercePrice?) = apply { actualPrice = price }

    fun setPayload(payload: Map<String, String>?) = apply { this.payload = payload }
}

class ECommerceCartItem(val product: ECommerceProduct, val revenue: ECommercePrice, val quantity: Double)

class ECommerceOrder(val identifier: String, val cartItems: List<ECommerceCartItem>) {
    var payload: Map<String, String>? = null
        private set

    fun setPayload(payload: Map<String, String>?) = apply { this.payload = payload }
}

/**
 * An empty class in this stub, unlike the AppMetrica SDK's referrer, which takes a type,
 * identifier and screen.
 */
class ECommerceReferrer

class ECommerceEvent private constructor(
    val type: String,
    val product: ECommerceProduct? = null,
    val referrer: ECommerceReferrer? = null,
    val cartItem: ECommerceCartItem? = null,
    val order: ECommerceOrder? = null
) {
    companion object {
        @JvmStatic
        fun showProductDetailsEvent(product: ECommerceProduct, referrer: ECommerceReferrer?) =
            ECommerceEvent("show_product_details", product = product, referrer = referrer)

        @JvmStatic
        fun addCartItemEvent(cartItem: ECommerceCartItem) = ECommerceEvent("add_cart_item", cartItem = cartItem)

        @JvmStatic
        fun removeCartItemEvent(cartItem: ECommerceCartItem) = ECommerceEvent("remove_cart_item", cartItem = cartItem)

        @JvmStatic
        fun beginCheckoutEvent(order: ECommerceOrder) = ECommerceEvent("begin_checkout", order = order)

        @JvmStatic
        fun purchaseEvent(order: ECommerceOrder) = ECommerceEvent("purchase", order = order)
    }
}
