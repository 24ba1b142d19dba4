/*
 * Reports a product added to the basket, with the screen it came from as the source. The screen is
 * told by the runtime type of the click listener, and the products feed also logs a Firebase block
 * event first. After the add-to-cart report, an AppMetrica event carrying the product name follows
 * when the product sits in a beam draft and the tap was a basket add.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsTracker.EcommerceTracker
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import ru.renrevo.app.ui.beam.draft.BeamDraftFragment
import ru.renrevo.app.ui.catalog.product.feed.ProductsFeedFragment
import ru.renrevo.app.ui.catalog.product.list.ProductListFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

/**
 * AnalyticsTracker.trackBasketAdd, kept apart from the object because it tells the calling screen
 * by its fragment type.
 */
fun AnalyticsTracker.trackBasketAdd(item: ProductItem, context: Context, basketActions: ProductClickListener?) {
    // The first matching branch wins; a null listener, or any type not named here, falls to else
    // and is reported with the Listing source.
    when(basketActions) {
        is FavoritesFragment -> {
            EcommerceTracker.addToCart(context, item.id, AnalyticParameters.Favorite.displayName)
        }
        is ProductListFragment -> {
            EcommerceTracker.addToCart(context, item.id, AnalyticParameters.Listing.displayName)
        }
        is ProductsFeedFragment -> {
            // Only the feed sends this extra event, under the Block name with the act, algorithm
            // and place parameters, before its own cart report.
            FirebaseAnalytics.getInstance(context).logEvent(
                AnalyticParameters.Block.displayName, Bundle().apply {
                    putString(AnalyticParameters.Act.displayName, AnalyticParameters.Bbut.displayName)
                    putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.BestPrice.displayName)
                    putString(AnalyticParameters.Place.displayName, AnalyticParameters.Catalog.displayName)
                }
            )
            EcommerceTracker.addToCart(context, item.id, AnalyticParameters.Listing.displayName)
        }
        is PromotionDetailsFragment -> {
            EcommerceTracker.addToCart(context, item.id, AnalyticParameters.Listing.displayName)
        }
        is BeamDraftFragment -> {
            EcommerceTracker.addToCart(context, item.id, AnalyticParameters.Luch.displayName)
        }
        else -> {
            EcommerceTracker.addToCart(context, item.id, AnalyticParameters.Listing.displayName)
        }
    }
    // productInDraft is nullable and null counts as not in a draft, so only an explicit true
    // together with the BASKET_ADD mode sends the event.
    if(item.productInDraft == true && item.actionMode == ProductItem.ActionMode.BASKET_ADD) {
        AppMetrica.reportEvent(AnalyticEvent.LuchAddBasket.toString(), AnalyticEvent.LuchAddBasket.buildParams(listOf(item.product.name)))
    }
}
