/*
 * Declares the analytics event contract: one method for each tracked user action or screen event,
 * plus a generic trackEvent for events without their own method. Parameters are plain values or
 * small models such as BasketItemAnalytic, Brand and the Type kinds, so callers never build
 * platform payloads themselves. Only trackEvent takes a Bundle. Components reach the tracker
 * through AppComponent.getAnalyticsTracker().
 */
package app.analytics

import android.os.Bundle
import app.basket.CarouselEvent
import app.model.AnalyticModel
import java.time.LocalDate
import ru.renrevo.common.di.TypeAuthorisation
import ru.renrevo.common.di.TypeFeedback
import ru.renrevo.common.di.TypeLuchGenerated
import ru.renrevo.common.di.TypeNavBar
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.shop.Brand

interface AnalyticsTracker {
    /**
     * Takes a single price and no quantity; trackBasketAdd below carries the same fields plus a
     * quantity.
     */
    fun trackAddToBasket(basketId: String, productName: String?, productSku: String, price: Double)
    fun trackFilters(filters: List<Any>)
    fun trackLuchGenerated(type: TypeLuchGenerated, brand: Brand)
    fun trackBasketOpen()
    fun trackCartClear()
    fun trackLogin()
    fun trackRegion(region: Int)
    fun trackProfileOpen()
    fun trackTabSelected(index: Int)
    fun trackSection(sectionName: String)
    fun trackBrandView(brand: Brand)
    fun trackProductView(price: Double, productName: String?, productSku: String)
    fun trackLogout()
    fun trackAppOpen()
    fun trackSessionStart()
    fun identifyUser(userId: String)
    fun trackScreenExit()
    fun trackScreenOpen()
    /**
     * params defaults to null here, and Kotlin forbids an override from redeclaring that default,
     * so every implementation must accept a null Bundle.
     */
    fun trackEvent(name: String, params: Bundle? = null)
    fun trackDeepLink(stringDeepLink: String)
    fun trackMenuOpen()
    fun trackMenuClose()
    fun trackSectionView(sectionName: String, id: String, isRecommendation: Boolean)
    fun trackBannerView()
    fun trackBannerTap()
    fun trackPromoView()
    fun trackAuthorisation(type: TypeAuthorisation)
    fun trackRegistration()
    fun trackCheckoutOpen()
    fun trackTabOpen()
    fun trackBasketAdd(basketId: String, productName: String?, productSku: String, price: Double, quantity: Int)
    fun trackPlaceSelected(place: CarouselEvent, selectedProductId: String)
    fun trackInput(promo: String)
    fun trackCatalogOpen()
    fun trackFeedback(type: TypeFeedback)
    /**
     * Both display values may be null, so implementations must handle a missing date or slot while
     * still receiving isDelivery.
     */
    fun trackDeliverySlot(displayDate: LocalDate?, displaySlotId: String?, isDelivery: Boolean)
    fun trackServiceType(map: Boolean, isPizza: Boolean)
    fun trackDeliveryChoice(isDelivery: Boolean)
    fun trackSearchOpen()
    /**
     * Takes the whole basket as BasketItemAnalytic lines, whose quantity is a Double, whereas
     * trackBasketAdd takes an Int.
     */
    fun trackBasketView(basketId: String, productCards: List<BasketItemAnalytic>)
    fun trackBasketBlockClose()
    fun trackBasketBlock(type: BasketBlockType, isNearestDate: Boolean)
    /**
     * type is nullable here although trackBasketBlock requires it, so an action can be reported
     * without a block type.
     */
    fun trackBasketBlockAction(isConfirm: Boolean, type: BasketBlockType?, isDelivery: Boolean)
    fun trackRating(itemName: String, itemId: String, rating: Int)
    fun trackNavBarTap(type: TypeNavBar)
    /**
     * Accepts a prebuilt AnalyticModel instead of individual fields.
     */
    fun trackAnalyticModel(analyticModel: AnalyticModel)
    fun trackItemTap(itemName: String?, itemId: String)
    fun trackBasketItems(basketId: String, items: List<BasketItemAnalytic>)
    /**
     * name and snapNumber are optional; action and storyId are always required.
     */
    fun trackStory(name: String?, snapNumber: Int?, action: String, storyId: String)
    fun trackOrder(orderId: String)
    /**
     * Items are passed as one list per field, not as BasketItemAnalytic objects; any field may be
     * null.
     */
    fun trackPurchase(
        purchaseID: String?,
        purchasePrice: String?,
        productCardNames: List<String>?,
        options: List<String>?,
        weights: List<String>?,
        prices: List<Double>?,
        freeDeliverySalaryBoundary: Double?,
        usedCertificate: Boolean?,
        deliveryConcrateTimeParam: String?,
        isBasketBonusAvailiable: Boolean?,
    )
    /**
     * The outcome is passed separately from the query.
     */
    fun trackSearch(searchQuery: String, isSuccess: Boolean)
    fun trackSearchClear()
}
