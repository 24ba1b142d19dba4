/*
 * Sends analytics events to Firebase Analytics and AppMetrica. The top-level logEvent sends a
 * map-based event to both services. The nested EcommerceTracker builds Firebase Bundles for
 * ecommerce events: item view, add to cart, purchase, search results, element click and promotion
 * view. Each product becomes a child Bundle inside the ITEMS parcelable array. No state is kept
 * between calls: every method looks up the FirebaseAnalytics instance from the given Context, so
 * calls can be made in any order.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import ru.renrevo.app.core.extension.isTodayOrTomorrowAfter15
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.basket.Basket

object AnalyticsTracker {

    fun logEvent(context: Context, name: String, params: Map<String, Any>?) {
        // Turns each map entry into a key-value pair for bundleOf; null params yield a null
        // bundle. bundleOf throws if a value has a type that a Bundle cannot hold.
        val bundle = params?.map { it.key to it.value }?.toTypedArray()?.let { bundleOf(*it) }
        // Firebase gets the event only when params is non-null, while AppMetrica on the next line
        // is called either way.
        params?.let { FirebaseAnalytics.getInstance(context).logEvent(name, bundle) }
        AppMetrica.reportEvent(name, params)
    }

    object EcommerceTracker {

        fun viewItem(context: Context, productId: String, titlePrevious: String) {
            val items = arrayOf(
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, productId)
                }
            )
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
                putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
                putString("source", titlePrevious)
            })
        }

        /**
         * Passes the event straight to Firebase for events without a typed helper; params defaults
         * to null, so the event is sent with no parameters.
         */
        fun logEvent(context: Context, name: String, params: Bundle? = null) {
            FirebaseAnalytics.getInstance(context).logEvent(name, params)
        }

        fun addToCart(context: Context, productId: String, place: String, shortCart: Boolean = true) {
            val items = arrayOf(
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, productId)
                }
            )
            FirebaseAnalytics.getInstance(context)
                .logEvent(FirebaseAnalytics.Event.ADD_TO_CART, Bundle().apply {
                    putString(AnalyticParameters.Place.displayName, place)
                    putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
                    // The source is ShortCard's display name when shortCart is true, which is the
                    // default, and DetailedCart's otherwise.
                    putString(AnalyticParameters.Source.displayName, if(shortCart) AnalyticParameters.ShortCard.displayName else AnalyticParameters.DetailedCart.displayName)
                })
        }

        fun purchase(context: Context, basket: Basket?, orderId: String) {
            // A null basket or missing order date falls back to today, so dayDiff becomes 0. An
            // order date two days ahead gives 2, and a past date gives a negative number.
            val targetDate = basket?.orderDateInfo?.orderDate ?: LocalDate.now()
            val today = LocalDate.now()
            // Days from today until the chosen delivery date
            val dayDiff = ChronoUnit.DAYS.between(today, targetDate).toInt()
            val items = mutableListOf<String>()
            val selectedBasketItems = basket?.basketItems ?: listOf()
            // Only the first package marked selected is reported to AppMetrica, as its own event
            // apart from the Firebase purchase.
            basket?.packages?.firstOrNull { it.selectedPackage == true }?.let { selectedPackage ->
                AppMetrica.reportEvent(AnalyticEvent.PaidPackagingOrder.toString(), AnalyticEvent.PaidPackagingOrder.buildParams(listOf(selectedPackage.idPackage)))
            }

            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
                // With a null basket the purchase is still logged, with value 0.0, discount 0.0
                // and an empty items array.
                putDouble(FirebaseAnalytics.Param.VALUE, basket?.totalPrice ?: 0.0)
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
                // The tier is Delivery only when isDelivery is exactly true; a null deliveryInfo
                // or flag counts as Self.
                putString(
                    FirebaseAnalytics.Param.SHIPPING_TIER,
                    if (basket?.deliveryInfo?.isDelivery == true) AnalyticParameters.Delivery.displayName else AnalyticParameters.Self.displayName
                )
                putInt(AnalyticParameters.ShippingDate.displayName, dayDiff)
                putString(FirebaseAnalytics.Param.CURRENCY, "RUR")
                putParcelableArray(
                    FirebaseAnalytics.Param.ITEMS,
                    selectedBasketItems.map {
                        items.add(it.id)
                        Bundle().apply {
                            putString(FirebaseAnalytics.Param.ITEM_ID, it.id)
                            // The quantity prefers quantityPack and falls back to quantityExt when
                            // that is null.
                            putInt(FirebaseAnalytics.Param.QUANTITY, it.quantityPack ?: it.quantityExt)
                            // The variant comes from two flags. Sliced with a pack quantity gives
                            // LoafCut, sliced without one gives RegularCut, unsliced with one
                            // gives Loaf, and unsliced without one gives Regular.
                            putString(
                                AnalyticParameters.ItemVariant.displayName,
                                if (it.isSlicing)
                                    (if (it.quantityPack != null) AnalyticParameters.LoafCut else AnalyticParameters.RegularCut).displayName
                                else
                                    (if (it.quantityPack != null) AnalyticParameters.Loaf else AnalyticParameters.Regular).displayName
                            )
                            putString(FirebaseAnalytics.Param.ITEM_NAME, it.product.name)
                            putDouble(FirebaseAnalytics.Param.PRICE, it.discountPrice)
                        }
                    }.toTypedArray()
                )
                // Express is 1 only when an order date exists and isTodayOrTomorrowAfter15 returns
                // true for the current time; a null basket or date gives 0.
                putInt(AnalyticParameters.Express.displayName, if(basket?.orderDateInfo?.orderDate?.isTodayOrTomorrowAfter15(LocalDateTime.now()) == true) 1 else 0)
                putDouble(FirebaseAnalytics.Param.DISCOUNT, basket?.totalDiscount ?: 0.0)
            })
        }

        fun viewSearchResults(context: Context, searchQuery: String, type: String) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, Bundle().apply {
                putString(FirebaseAnalytics.Param.SEARCH_TERM, searchQuery)
                putString(AnalyticParameters.Type.displayName, type)
            })
        }

        fun trackElementClick(context: Context) {
            FirebaseAnalytics.getInstance(context).logEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                // Every click logged here carries the same fixed type, TakeBadge, and nothing else
                // that tells clicks apart.
                putString(AnalyticParameters.Type.displayName, AnalyticParameters.TakeBadge.displayName)
            } )
        }

        fun viewPromotion(context: Context, listProductIds: List<String>, promoId: String, promoTitile: String, creativeSlot: String, placeEvent: String) {
            // Builds one item Bundle per product id in list order; an empty list sends an empty
            // items array.
            val items = listProductIds.map {
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, it)
                }
            }.toTypedArray()
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION, Bundle().apply {
                putString(FirebaseAnalytics.Param.PROMOTION_ID, promoId)
                putString(FirebaseAnalytics.Param.PROMOTION_NAME, promoTitile)
                putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
                putString(FirebaseAnalytics.Param.CREATIVE_SLOT, creativeSlot)
                putString(AnalyticParameters.Place.displayName, placeEvent)
            })
        }
    }
}
