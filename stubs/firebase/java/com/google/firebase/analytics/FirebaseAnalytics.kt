// Stand-in for Firebase Analytics (served, but its module closure is large and it reports to an
// outside service). One instance per process keeps the user id and the logged events in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

/**
 * Keeps the user id and every logged event in memory in one process-wide instance, whatever
 * context getInstance gets, whereas Firebase Analytics sends them to its service.
 */
class FirebaseAnalytics private constructor() {

    data class LoggedEvent(val name: String, val params: Bundle?)

    var userId: String? = null
        private set
    private val logged = mutableListOf<LoggedEvent>()
    val events: List<LoggedEvent> get() = synchronized(logged) { logged.toList() }

    fun logEvent(name: String, params: Bundle?) {
        synchronized(logged) { logged.add(LoggedEvent(name, params)) }
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Event {
        const val VIEW_ITEM = "view_item"
        const val ADD_TO_CART = "add_to_cart"
        const val PURCHASE = "purchase"
        const val VIEW_SEARCH_RESULTS = "view_search_results"
        const val VIEW_PROMOTION = "view_promotion"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEMS = "items"
        const val ITEM_NAME = "item_name"
        const val QUANTITY = "quantity"
        const val PRICE = "price"
        const val VALUE = "value"
        const val CURRENCY = "currency"
        const val DISCOUNT = "discount"
        const val TRANSACTION_ID = "transaction_id"
        const val SHIPPING_TIER = "shipping_tier"
        const val SEARCH_TERM = "search_term"
        const val PROMOTION_ID = "promotion_id"
        const val PROMOTION_NAME = "promotion_name"
        const val CREATIVE_SLOT = "creative_slot"
    }

    companion object {
        private val instance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
