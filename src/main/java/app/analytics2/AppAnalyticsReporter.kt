/*
 * Maps each AnalyticsTracker callback to fixed event names and sends them to Firebase through
 * EcommerceTracker, to AppMetrica as plain or ecommerce events, or, for the region, to Galvenor.
 * The class holds no state beyond the injected Application, which every EcommerceTracker.logEvent
 * call receives. Each method builds its event name and parameters on the spot and reports at once,
 * so the calls need no particular order. AppMetrica parameters mostly come from
 * AnalyticEvent.buildParams fed a positional list, while Firebase parameters are Bundles keyed by
 * AnalyticParameters display names. The ecommerce methods wrap prices in ECommercePrice and attach
 * a payload holding the current local date-time, formatted by DateTimeFormats.
 */
package app.analytics2

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsTracker.EcommerceTracker
import app.analytics.BasketItemAnalytic
import app.model.AnalyticModel
import app.basket.CarouselEvent
import datetime.DateTimeFormats
import notifications.updateRegion
import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import cloud.galvenor.mobile_sdk.Galvenor
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.ecommerce.ECommerceAmount
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.ecommerce.ECommerceOrder
import io.appmetrica.analytics.ecommerce.ECommercePrice
import io.appmetrica.analytics.ecommerce.ECommerceProduct
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.app.core.extension.isSameDay
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.di.TypeAuthorisation
import ru.renrevo.common.di.TypeFeedback
import ru.renrevo.common.di.TypeLuchGenerated
import ru.renrevo.common.di.TypeNavBar
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.CarouselType
import ru.renrevo.core.model.shop.Brand

/**
 * Singleton that turns app-level tracking calls into analytics events. Some calls go to Firebase
 * through AnalyticsTracker.EcommerceTracker, some to AppMetrica, and a few to both under the same
 * event name. Each method sends to exactly the backends it calls, so moving a call changes which
 * reports see the event.
 */
@Singleton
class AppAnalyticsReporter @Inject constructor(
    private val application: Application
) : AnalyticsTracker {

    /**
     * Builds one Bundle per model item and sends them all as the items array of a Firebase
     * view_cart event, together with the model's value. When loafQuantity is set it replaces
     * quantity, and the variant comes from isCut and whether loafQuantity is present. For example,
     * loafQuantity 2, quantity 5 and isCut true report quantity 2 with variant LoafCut, while
     * loafQuantity null with isCut false reports quantity 5 with variant Regular.
     */
    override fun trackAnalyticModel(analyticModel: AnalyticModel) {
        // items is null when the model has no item list, and the orEmpty below then sends an empty
        // array instead of dropping the key.
        val items = analyticModel.items?.map {
            bundleOf(
                "item_id" to it.id,
                "quantity" to (it.loafQuantity ?: it.quantity),
                AnalyticParameters.ItemVariant.displayName to
                    when(it.isCut) {
                        // Each branch also tests loafQuantity, so the cut flag and the presence of
                        // a loaf quantity together pick one of four variants.
                        true -> if (it.loafQuantity != null) AnalyticParameters.LoafCut else AnalyticParameters.RegularCut
                        false -> if (it.loafQuantity != null) AnalyticParameters.Loaf else AnalyticParameters.Regular
                    }.displayName
            )
        }
        // The item Bundles are converted to a typed array so the items value is stored in the
        // Bundle as an array of Bundles.
        EcommerceTracker.logEvent(application, "view_cart",
            bundleOf(
                "items" to items.orEmpty().toTypedArray(),
                "currency" to "RUR",
                "value" to analyticModel.value,
            )
        )
    }

    override fun trackBannerTap() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketAbortQuickChangesConfirm.toString(), null)
    }

    /**
     * The deep link string is the only positional entry given to HotkeysNew.buildParams, and only
     * AppMetrica receives it.
     */
    override fun trackDeepLink(stringDeepLink: String) {
        AppMetrica.reportEvent(
            AnalyticEvent.HotkeysNew.toString(),
            AnalyticEvent.HotkeysNew.buildParams(listOf(stringDeepLink))
        )
    }

    /**
     * Passes the caller's name and bundle straight to Firebase, so the caller owns the naming, and
     * AppMetrica gets nothing.
     */
    override fun trackEvent(name: String, params: Bundle?) {
        EcommerceTracker.logEvent(application, name, params)
    }

    /**
     * The when is used as an expression over TypeFeedback with no else, so adding a value to that
     * enum stops this from compiling until a branch is added here.
     */
    override fun trackFeedback(type: TypeFeedback) {
        val name = when (type) {
            TypeFeedback.SENT -> AnalyticEvent.FeedbackSent.toString()
            TypeFeedback.PHONE -> AnalyticEvent.FeedbackPhone.toString()
        }
        AppMetrica.reportEvent(name)
    }

    /**
     * A missing item name is sent as the string None, so buildParams always receives two entries:
     * the name first and the id second.
     */
    override fun trackItemTap(itemName: String?, itemId: String) {
        AppMetrica.reportEvent(
            AnalyticEvent.ViewItemDetail.toString(),
            AnalyticEvent.ViewItemDetail.buildParams(
                listOf(
                    itemName ?: "None",
                    itemId
                )
            )
        )
    }

    override fun trackBannerView() {
        AppMetrica.reportEvent(AnalyticEvent.AddedToBasket.toString())
    }

    /**
     * Firebase-only event whose single Action parameter holds the Modal display name.
     */
    override fun trackSessionStart() {
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.ProgressBar.toString(),
            bundleOf(AnalyticParameters.Action.displayName to AnalyticParameters.Modal.displayName)
        )
    }

    /**
     * Nulls are replaced before reporting: a missing name becomes None and a missing snap number
     * becomes -1. The list therefore keeps four entries in the order name, snap, action, story id.
     * For example, name null and snapNumber 3 send None, 3, then the action and the id.
     */
    override fun trackStory(name: String?, snapNumber: Int?, action: String, storyId: String) {
        AppMetrica.reportEvent(
            AnalyticEvent.StoriesView.toString(),
            AnalyticEvent.StoriesView.buildParams(
                listOf(
                    name ?: "None",
                    snapNumber ?: -1,
                    action,
                    storyId
                )
            )
        )
    }

    override fun trackAppOpen() {
        AppMetrica.reportEvent(AnalyticEvent.ClickQr.toString())
    }

    override fun trackScreenExit() {
        // Firebase gets the parameter's value string, while AppMetrica below receives the
        // AnalyticParameters entry itself through buildParams.
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.OrderMoreClick.toString(),
            bundleOf(AnalyticParameters.SelectButtons.displayName to AnalyticParameters.NewOrderBasket.displayName)
        )
        AppMetrica.reportEvent(
            AnalyticEvent.OrderMoreClick.toString(),
            AnalyticEvent.OrderMoreClick.buildParams(listOf(AnalyticParameters.NewOrderBasket))
        )
    }

    /**
     * Builds a single AppMetrica cart item for the SKU with its name, a RUB price and a payload
     * carrying the basket id and the current time, then reports it through removeCartItemEvent
     * with quantity 0.0.
     */
    override fun trackAddToBasket(
        basketId: String,
        productName: String?,
        productSku: String,
        price: Double
    ) {
        // The same price object is used both as the product's actual price and as the cart item's
        // revenue argument.
        val crossSellPrice = ECommercePrice(ECommerceAmount(price, "RUB"))
        val cart = ECommerceCartItem(
            ECommerceProduct(productSku)
                .setName(productName)
                .setActualPrice(crossSellPrice)
                .setPayload(mapOf("ecom_order_id" to basketId, "event_datetime" to LocalDateTime.now().format(
                    DateTimeFormats.dateTimeFormatter())
                )),
            crossSellPrice,
            0.0
        )
        AppMetrica.reportECommerce(ECommerceEvent.removeCartItemEvent(cart))
    }

    override fun identifyUser(userId: String) {
        // The user id is set only on Firebase, and no AppMetrica or Galvenor call here receives it.
        FirebaseAnalytics.getInstance(application).setUserId(userId)
    }

    /**
     * The rating goes as an Int in third position, after the name and the id. None of the three is
     * null-checked because all are non-null parameters.
     */
    override fun trackRating(itemName: String, itemId: String, rating: Int) {
        AppMetrica.reportEvent(
            AnalyticEvent.ItemReviewAdded.toString(),
            AnalyticEvent.ItemReviewAdded.buildParams(
                listOf(
                    itemName,
                    itemId,
                    rating
                )
            )
        )
    }

    /**
     * Five TypeNavBar values map to their own AppMetrica events, and any value that reaches the
     * empty else sends nothing.
     */
    override fun trackNavBarTap(type: TypeNavBar) {
        when(type) {
            TypeNavBar.CATALOG -> AppMetrica.reportEvent(AnalyticEvent.NavBarCatalog.toString())
            TypeNavBar.STOCK -> AppMetrica.reportEvent(AnalyticEvent.NavBarStock.toString())
            TypeNavBar.PROFILE -> AppMetrica.reportEvent(AnalyticEvent.NavBarProfile.toString())
            TypeNavBar.BASKET -> AppMetrica.reportEvent(AnalyticEvent.NavBarBasket.toString())
            TypeNavBar.MAIN -> AppMetrica.reportEvent(AnalyticEvent.NavBarMain.toString())
            else -> {}
        }
    }

    override fun trackTabOpen() {
        AppMetrica.reportEvent(AnalyticEvent.RefferalLinkCopied.toString())
    }

    /**
     * Only MIASNOV and OTDOHNI send an event; any other Brand is ignored.
     */
    override fun trackBrandView(brand: Brand) {
        when(brand) {
            Brand.MIASNOV -> AppMetrica.reportEvent(AnalyticEvent.LuchMyasnovItemsAdded.toString())
            Brand.OTDOHNI -> AppMetrica.reportEvent(AnalyticEvent.LuchOtdohniItemsAdded.toString())
            else -> {}
        }
    }

    /**
     * A recommendation section sends only the parameterless RenreVoRecommendation event and drops
     * the name and id. Otherwise SelectCatalogNew receives the name first and the id second.
     */
    override fun trackSectionView(sectionName: String, id: String, isRecommendation: Boolean) {
        if (isRecommendation) AppMetrica.reportEvent(AnalyticEvent.RenreVoRecommendation.toString())
        else AppMetrica.reportEvent(
            AnalyticEvent.SelectCatalogNew.toString(),
            AnalyticEvent.SelectCatalogNew.buildParams(
                listOf(
                    sectionName,
                    id
                )
            )
        )
    }

    /**
     * Reports the whole basket to AppMetrica as a purchase ecommerce event, with the basket id as
     * the order id. One payload map with the current time is built once and shared by every
     * product and by the order, so all of them carry the same timestamp.
     */
    override fun trackBasketView(basketId: String, items: List<BasketItemAnalytic>) {
        val payload = mapOf("event_datetime" to LocalDateTime.now().format(DateTimeFormats.dateTimeFormatter()))
        // Each item's price becomes both the product's actual price and the line revenue, and its
        // quantity is passed unchanged. An empty list yields an order with no items.
        val purchaseItems = items.map { item ->
            val crossSellPrice = ECommercePrice(ECommerceAmount(item.price, "RUB"))
            ECommerceCartItem(
                ECommerceProduct(item.productId)
                    .setName(item.productName)
                    .setActualPrice(crossSellPrice)
                    .setPayload(payload),
                crossSellPrice,
                item.quantity
            )
        }
        val purchase = ECommerceEvent.purchaseEvent(
            ECommerceOrder(basketId, purchaseItems)
                .setPayload(payload)
        )
        AppMetrica.reportECommerce(purchase)
    }

    override fun trackBasketOpen() {
        AppMetrica.reportEvent(AnalyticEvent.OrderBeginCheckout.toString())
    }

    override fun trackPurchase(
        orderId: String?,
        orderSum: String?,
        itemName: List<String>?,
        quantity: List<String>?,
        weight: List<String>?,
        unitPrice: List<Double>?,
        packagingPrice: Double?,
        giftCard: Boolean?,
        paymentType: String?,
        kegelSpent: Boolean?
    ) {
        // Every null argument becomes the string "None", so the list always has ten entries in a
        // fixed order. buildParams receives them by position, so reordering the arguments here
        // changes which value lands under which parameter. The lists are passed as lists, not
        // joined.
        AppMetrica.reportEvent(
            AnalyticEvent.OrderComplete.toString(),
            AnalyticEvent.OrderComplete.buildParams(
                listOf(
                    orderId ?: "None",
                    orderSum ?: "None",
                    itemName ?: "None",
                    quantity ?: "None",
                    weight ?: "None",
                    unitPrice ?: "None",
                    packagingPrice ?: "None",
                    giftCard ?: "None",
                    paymentType ?: "None",
                    kegelSpent ?: "None"
                )
            )
        )
    }

    override fun trackCheckoutOpen() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketSetupCheckUpOkay.toString(), null)
    }

    /**
     * The flag picks one of two Firebase event names, and no parameters or AppMetrica events are
     * sent.
     */
    override fun trackDeliveryChoice(isDelivery: Boolean) {
        EcommerceTracker.logEvent(
            application,
            if (isDelivery) AnalyticEvent.BasketChangeStoreDelivery.toString()
            else AnalyticEvent.BasketChangeStorePickup.toString(),
            null
        )
    }

    /**
     * The two flags pick one of four Firebase event names: isMap chooses map or list, and isPizza
     * chooses the pizza variant. For example, isMap true with isPizza false sends
     * BasketChangeStoreMapSelect.
     */
    override fun trackServiceType(isMap: Boolean, isPizza: Boolean) {
        EcommerceTracker.logEvent(
            application,
            if (isMap) {
                if (isPizza) AnalyticEvent.BasketChangeStorePizzaMapSelect.toString()
                else AnalyticEvent.BasketChangeStoreMapSelect.toString()
            } else {
                if (isPizza) AnalyticEvent.BasketChangeStorePizzaListSelect.toString()
                else AnalyticEvent.BasketChangeStoreListSelect.toString()
            },
            null
        )
    }

    /**
     * Firebase-only ElementClick with Type set to WhereAvailable. trackSearchClear sends the same
     * event name with CutProduct, so only the Type value tells the two apart.
     */
    override fun trackScreenOpen() {
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.ElementClick.toString(),
            bundleOf(AnalyticParameters.Type.displayName to AnalyticParameters.WhereAvailable.displayName)
        )
    }

    override fun trackSearchOpen() {
        AppMetrica.reportEvent(AnalyticEvent.RefferalQrViewed.toString())
    }

    /**
     * As in trackFeedback, the exhaustive when over TypeAuthorisation has no else, so a new enum
     * value needs a branch here before this compiles.
     */
    override fun trackAuthorisation(type: TypeAuthorisation) {
        val name = when (type) {
            TypeAuthorisation.COMPLETE -> AnalyticEvent.AuthorisationComplete.toString()
            TypeAuthorisation.SKIP -> AnalyticEvent.AuthorisationSkip.toString()
        }
        AppMetrica.reportEvent(name)
    }

    override fun trackTabSelected(index: Int) {
        // 0 is the list tab, 1 is the map tab
        EcommerceTracker.logEvent(
            application,
            when (index) {
                0 -> AnalyticEvent.BasketChangeStoreSwitchList.toString()
                1 -> AnalyticEvent.BasketChangeStoreSwitchMap.toString()
                else -> ""
            },
            null
        )
    }

    override fun trackPromoView() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketAbortQuickChanges.toString(), null)
    }

    /**
     * isSameDay is null when no date is given, and the elvis below then reports false. Delivery
     * sends the same-day flag and the slot id, with a missing slot id replaced by an empty string.
     * Pickup sends only the flag, so the slot id is dropped.
     */
    override fun trackDeliverySlot(displayDate: LocalDate?, displaySlotId: String?, isDelivery: Boolean) {
        // The comparison runs the isSameDay extension against the current date-time, so the result
        // depends on the device clock at the moment of the call.
        val isSameDay = displayDate?.isSameDay(LocalDateTime.now())
        if (isDelivery) {
            AppMetrica.reportEvent(
                AnalyticEvent.DeliveryInfoAdded.toString(),
                AnalyticEvent.DeliveryInfoAdded.buildParams(
                    listOf(
                        isSameDay ?: false,
                        displaySlotId ?: ""
                    )
                )
            )
        } else {
            AppMetrica.reportEvent(
                AnalyticEvent.PickUpInfoAdded.toString(),
                AnalyticEvent.PickUpInfoAdded.buildParams(listOf(isSameDay ?: false))
            )
        }
    }

    override fun trackSection(sectionName: String) {
        // The same section name goes to Firebase under SectionIdNew and to AppMetrica through
        // buildParams.
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.RubricatorClickNew.toString(),
            bundleOf(AnalyticParameters.SectionIdNew.displayName to sectionName)
        )
        AppMetrica.reportEvent(
            AnalyticEvent.RubricatorClickNew.toString(),
            AnalyticEvent.RubricatorClickNew.buildParams(listOf(sectionName))
        )
    }

    /**
     * Builds items and the shared payload exactly as trackBasketView does, but reports them
     * through beginCheckoutEvent. A change to the item mapping in one method has to be repeated in
     * the other to keep both events alike.
     */
    override fun trackBasketItems(basketId: String, items: List<BasketItemAnalytic>) {
        val payload = mapOf("event_datetime" to LocalDateTime.now().format(DateTimeFormats.dateTimeFormatter()))
        val purchaseItems = items.map { item ->
            val crossSellPrice = ECommercePrice(ECommerceAmount(item.price, "RUB"))
            ECommerceCartItem(
                ECommerceProduct(item.productId)
                    .setName(item.productName)
                    .setActualPrice(crossSellPrice)
                    .setPayload(payload),
                crossSellPrice,
                item.quantity
            )
        }
        val purchase = ECommerceEvent.beginCheckoutEvent(
            ECommerceOrder(basketId, purchaseItems)
                .setPayload(payload)
        )
        AppMetrica.reportECommerce(purchase)
    }

    /**
     * The order id is the only parameter of the AppMetrica OrderCanceled event.
     */
    override fun trackOrder(orderId: String) {
        AppMetrica.reportEvent(
            AnalyticEvent.OrderCanceled.toString(),
            AnalyticEvent.OrderCanceled.buildParams(listOf(orderId))
        )
    }

    /**
     * Unlike trackScreenExit and trackCartClear, the AppMetrica side here receives the displayName
     * string of SelectCut. That matches the value Firebase gets under the Alert key.
     */
    override fun trackCatalogOpen() {
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.AlertBasket.toString(),
            bundleOf(AnalyticParameters.Alert.displayName to AnalyticParameters.SelectCut.displayName)
        )
        AppMetrica.reportEvent(
            AnalyticEvent.AlertBasket.toString(),
            AnalyticEvent.AlertBasket.buildParams(listOf(AnalyticParameters.SelectCut.displayName))
        )
    }

    /**
     * Reports a show-product-details ecommerce event for the SKU with a RUB price and a timestamp
     * payload. The second argument, the referrer, is null.
     */
    override fun trackProductView(price: Double, productName: String?, productSku: String) {
        val crossSellPrice = ECommercePrice(ECommerceAmount(price, "RUB"))
        AppMetrica.reportECommerce(
            ECommerceEvent.showProductDetailsEvent(
                ECommerceProduct(productSku)
                    .setName(productName)
                    .setActualPrice(crossSellPrice)
                    .setPayload(mapOf("event_datetime" to LocalDateTime.now().format(DateTimeFormats.dateTimeFormatter()))),
                null
            )
        )
    }

    override fun trackPlaceSelected(place: CarouselEvent, productId: String) {
        // Only a ShowCarousel event with type SSG or LUCH is reported. Other carousel types and
        // other events send nothing. In both branches Firebase and AppMetrica get the same Place
        // value, and AppMetrica receives a plain map, not buildParams.
        when (place) {
            is CarouselEvent.ShowCarousel -> when(place.type) {
                // SSG and LUCH differ only in the Place value they send: EsCarouselCart for SSG
                // and LuchCarouselCart for LUCH.
                CarouselType.SSG -> {
                    EcommerceTracker.logEvent(
                        application,
                        AnalyticEvent.AddToCart.toString(),
                        bundleOf(AnalyticParameters.Place.displayName to AnalyticParameters.EsCarouselCart.displayName)
                    )
                    // hashMapOf with explicit String and Any types gives the Map of attributes
                    // that AppMetrica.reportEvent accepts.
                    AppMetrica.reportEvent(
                        AnalyticEvent.AddToCart.toString(),
                        hashMapOf<String, Any>(AnalyticParameters.Place.displayName to AnalyticParameters.EsCarouselCart.displayName)
                    )
                }
                CarouselType.LUCH -> {
                    EcommerceTracker.logEvent(
                        application,
                        AnalyticEvent.AddToCart.toString(),
                        bundleOf(AnalyticParameters.Place.displayName to AnalyticParameters.LuchCarouselCart.displayName)
                    )
                    AppMetrica.reportEvent(
                        AnalyticEvent.AddToCart.toString(),
                        hashMapOf<String, Any>(AnalyticParameters.Place.displayName to AnalyticParameters.LuchCarouselCart.displayName)
                    )
                }
                else -> {}
            }
            else -> {}
        }
    }

    /**
     * Sends the same OrderMoreClick event as trackScreenExit to both backends, with SelectButtons
     * set to ClickBasket instead of NewOrderBasket.
     */
    override fun trackCartClear() {
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.OrderMoreClick.toString(),
            bundleOf(AnalyticParameters.SelectButtons.displayName to AnalyticParameters.ClickBasket.displayName)
        )
        AppMetrica.reportEvent(
            AnalyticEvent.OrderMoreClick.toString(),
            AnalyticEvent.OrderMoreClick.buildParams(listOf(AnalyticParameters.ClickBasket))
        )
    }

    /**
     * Builds the cart item as trackAddToBasket does, but takes the quantity from the caller,
     * converted to Double, and reports it through addCartItemEvent. For example, quantity 3 and
     * price 100.0 give a cart item with quantity 3.0 and a 100.0 RUB price.
     */
    override fun trackBasketAdd(
        basketId: String,
        productName: String?,
        productSku: String,
        price: Double,
        quantity: Int
    ) {
        val crossSellPrice = ECommercePrice(ECommerceAmount(price, "RUB"))
        val cart = ECommerceCartItem(
            ECommerceProduct(productSku)
                .setName(productName)
                .setActualPrice(crossSellPrice)
                .setPayload(mapOf("ecom_order_id" to basketId, "event_datetime" to LocalDateTime.now().format(DateTimeFormats.dateTimeFormatter()))),
            crossSellPrice,
            quantity.toDouble()
        )
        AppMetrica.reportECommerce(ECommerceEvent.addCartItemEvent(cart))
    }

    /**
     * The raw input string goes unchanged to both backends under UsingPromoCodeName: as the
     * PromoCodeName value in Firebase and as the only buildParams entry in AppMetrica.
     */
    override fun trackInput(value: String) {
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.UsingPromoCodeName.toString(),
            bundleOf(AnalyticParameters.PromoCodeName.displayName to value)
        )
        AppMetrica.reportEvent(
            AnalyticEvent.UsingPromoCodeName.toString(),
            AnalyticEvent.UsingPromoCodeName.buildParams(listOf(value))
        )
    }

    override fun trackProfileOpen() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketReturnNearestTt.toString(), null)
    }

    /**
     * The filters list goes to buildParams unchanged, so its order decides which parameter
     * each filter fills.
     */
    override fun trackFilters(filters: List<Any>) {
        AppMetrica.reportEvent(
            AnalyticEvent.ClickFiltersNewShow.toString(),
            AnalyticEvent.ClickFiltersNewShow.buildParams(filters)
        )
    }

    /**
     * The type picks the string value and the brand picks the event. For example, RATING with
     * MIASNOV sends LuchMyasnovItemsAddedAuto with the single value rating. Brands other than
     * MIASNOV and OTDOHNI send nothing, though the value is still computed.
     */
    override fun trackLuchGenerated(type: TypeLuchGenerated, brand: Brand) {
        val value = when (type) {
             TypeLuchGenerated.RATING -> "rating"
             TypeLuchGenerated.RECOMMENDATION -> "recommendations"
         }
        when(brand) {
            Brand.MIASNOV -> AppMetrica.reportEvent(
                AnalyticEvent.LuchMyasnovItemsAddedAuto.toString(),
                AnalyticEvent.LuchMyasnovItemsAddedAuto.buildParams(listOf(value))
            )
            Brand.OTDOHNI -> AppMetrica.reportEvent(
                AnalyticEvent.LuchOtdohniItemsAuto.toString(),
                AnalyticEvent.LuchOtdohniItemsAuto.buildParams(listOf(value))
            )
            else -> {}
        }
    }

    override fun trackRegion(region: Int) {
        // The region is handed to the Galvenor updateRegion extension with the application context.
        // Nothing is logged to Firebase or AppMetrica.
        Galvenor.updateRegion(application, region)
    }

    override fun trackMenuOpen() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketSetupCheckUpChange.toString(), null)
    }

    override fun trackMenuClose() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketAfterPurchaseRecomendation.toString(), null)
    }

    /**
     * Only ONLY_PICKUP, ANOTHER_DATE and PIZZA send a Firebase event, and for ANOTHER_DATE
     * isNearestDate picks the latest-date variant. Other block types are ignored, and
     * isNearestDate is read only in the ANOTHER_DATE branch.
     */
    override fun trackBasketBlock(type: BasketBlockType, isNearestDate: Boolean) {
        when(type) {
            BasketBlockType.ONLY_PICKUP -> EcommerceTracker.logEvent(application, AnalyticEvent.BasketQuickChangeToPickup.toString(), null)
            BasketBlockType.ANOTHER_DATE -> {
                if (isNearestDate) EcommerceTracker.logEvent(application, AnalyticEvent.BasketQuickChangeDateLatestDate.toString(), null)
                else EcommerceTracker.logEvent(application, AnalyticEvent.BasketQuickChangeDate.toString(), null)
            }
            BasketBlockType.PIZZA -> EcommerceTracker.logEvent(application, AnalyticEvent.BasketChangeStorePizza.toString(), null)
            else -> {}
        }
    }

    override fun trackBasketBlockClose() {
        EcommerceTracker.logEvent(application, AnalyticEvent.BasketReturnNearestTtConfirm.toString(), null)
    }

    override fun trackLogout() {
        AppMetrica.reportEvent(AnalyticEvent.EmptyCart.toString())
    }

    override fun trackLogin() {
        AppMetrica.reportEvent(AnalyticEvent.KegelTransactionConfirm.toString())
    }

    /**
     * Sends a Firebase view_cart event with null items, null currency and a value of 0.0.
     * trackAnalyticModel uses the same event name with real data.
     */
    override fun trackRegistration() {
        EcommerceTracker.logEvent(application, "view_cart",
            bundleOf(
                "items" to null,
                "currency" to null,
                "value" to 0.0,
            )
        )
    }

    /**
     * The query string comes first and the success flag second in the buildParams list.
     */
    override fun trackSearch(searchQuery: String, isSuccess: Boolean) {
        AppMetrica.reportEvent(
            AnalyticEvent.SearchStarted.toString(),
            AnalyticEvent.SearchStarted.buildParams(
                listOf(
                    searchQuery,
                    isSuccess
                )
            )
        )
    }

    override fun trackSearchClear() {
        EcommerceTracker.logEvent(
            application,
            AnalyticEvent.ElementClick.toString(),
            bundleOf(AnalyticParameters.Type.displayName to AnalyticParameters.CutProduct.displayName)
        )
    }

    /**
     * type is nullable, and a null type, like any block type not listed, reaches the empty else
     * and sends nothing. ANOTHER_STORE reports on both confirm and cancel, choosing delivery or
     * pickup by isDelivery. For example, isConfirm false with isDelivery true sends
     * BasketChangeStoreDeliveryCancel.
     */
    override fun trackBasketBlockAction(isConfirm: Boolean, type: BasketBlockType?, isDelivery: Boolean) {
        when(type) {
            BasketBlockType.ANOTHER_STORE -> if (isConfirm) {
                if (isDelivery) EcommerceTracker.logEvent(application, AnalyticEvent.BasketChangeStoreDeliveryConfirm.toString(), null)
                else EcommerceTracker.logEvent(application, AnalyticEvent.BasketChangeStorePickupConfirm.toString(), null)
            } else {
                if (isDelivery) EcommerceTracker.logEvent(application, AnalyticEvent.BasketChangeStoreDeliveryCancel.toString(), null)
                else EcommerceTracker.logEvent(application, AnalyticEvent.BasketChangeStorePickupCancel.toString(), null)
            }
            // PIZZA, ANOTHER_DATE and ONLY_PICKUP use an if without else, so they report only when
            // isConfirm is true, and a cancel for these types sends nothing.
            BasketBlockType.PIZZA -> if (isConfirm) EcommerceTracker.logEvent(application, AnalyticEvent.BasketChangeStorePizzaConfirm.toString(), null)
            BasketBlockType.ANOTHER_DATE -> if (isConfirm) EcommerceTracker.logEvent(application, AnalyticEvent.BasketQuickChangeDateConfirm.toString(), null)
            BasketBlockType.ONLY_PICKUP -> if (isConfirm) EcommerceTracker.logEvent(application, AnalyticEvent.BasketQuickChangeToPickupConfirm.toString(), null)
            else -> {}
        }
    }
}
