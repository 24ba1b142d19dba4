/*
 * Declares the basket contract that screens use to read, change and observe the shopper's basket.
 * Network-style operations are suspend functions that take an ErrorCallback, and many of them
 * return a nullable result. Product changes (add, set quantity, remove) return an RxJava
 * Single<Basket> instead. The current basket is exposed in several observable forms: StateFlow,
 * BehaviorSubject and Flow. Snapshot and restore methods let callers save a BasketInfo and hand it
 * back later.
 */
package app.api

import app.callback.ErrorCallback

import app.basket.BasketEvent

import app.setup.BasketInfo
import java.time.LocalDate
import java.time.LocalDateTime
import ru.renrevo.core.model.basket.ActionBasketWidget
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketPersonalProductsResponse
import ru.renrevo.core.model.basket.BasketPreSetupResponse
import ru.renrevo.core.model.basket.BasketRecomNumber
import ru.renrevo.core.model.basket.BasketResponse
import ru.renrevo.core.model.basket.BasketWidgetResponse
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.modalhowitwork.JsonBasketModal
import ru.renrevo.core.model.order.OrderPaymentResponse
import ru.renrevo.core.model.order.RepeatOrderResponse
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.shop.ShopRemainsAllBasketResponse
import ru.renrevo.core.model.shop.ShopRemainsFound
import ru.renrevo.core.model.shop.ShopsRemainsResponse

/**
 * The ErrorCallback parameter is optional (nullable) in some methods and required in others, so
 * check each signature before passing null.
 */
interface BasketApi {
    suspend fun getPersonalProducts(callback: ErrorCallback): BasketPersonalProductsResponse
    /**
     * The isPizza flag selects which remains are asked for, and the result is nullable.
     */
    suspend fun getAllShopRemains(isPizza: Boolean, callback: ErrorCallback): ShopRemainsAllBasketResponse?
    suspend fun applyWidgetAction(callback: ErrorCallback, id: Int, action: ActionBasketWidget)
    /**
     * applyPromoCode and applyCoupon both take the code as a String and return a nullable Basket,
     * while addPackage returns a non-null Basket.
     */
    suspend fun applyPromoCode(code: String, callback: ErrorCallback): Basket?
    suspend fun applyCoupon(code: String, callback: ErrorCallback): Basket?
    suspend fun addPackage(packageId: Int, callback: ErrorCallback): Basket
    suspend fun getBasket2(callback: ErrorCallback): Basket
    suspend fun clearBasket(callback: ErrorCallback): Basket
    /**
     * Both parameters have defaults (includeChecks = true, callback = null), so it can be called
     * with no arguments.
     */
    suspend fun basketByCoroutines(includeChecks: Boolean = true, callback: ErrorCallback? = null): Basket
    suspend fun getBasketWidgets(callback: ErrorCallback): BasketWidgetResponse?
    suspend fun getShopsRemains(
        productId: String,
        lat: Double?,
        lon: Double?,
        callback: ErrorCallback
    ): ShopsRemainsResponse?
    suspend fun basketPreSetup(
        isDelivery: Boolean? = null,
        orderDate: LocalDateTime? = null,
        shopId: Int? = null,
        callback: ErrorCallback? = null
    ): BasketPreSetupResponse?
    suspend fun getBasketModal(callback: ErrorCallback): JsonBasketModal?
    suspend fun getRecommendedProducts(
        regionId: Int,
        number: BasketRecomNumber,
        basketId: Int,
        isEmptyBasket: Boolean,
        callback: ErrorCallback
    ): BasketPersonalProductsResponse

    /**
     * Takes an order id as a String and may return null.
     */
    suspend fun getBasketByOrder(orderId: String, callback: ErrorCallback): BasketResponse?
    fun getSelectedShop(): ShopLocation?
    suspend fun findShopRemains(basketId: Int, callback: ErrorCallback): ShopRemainsFound?
    suspend fun selectShop(shop: ShopLocation, callback: ErrorCallback): Basket?
    suspend fun setDeliveryOptions(
        id: Int,
        isDelivery: Boolean,
        slot: Int?,
        orderDate: String,
        pointTypeBasket: String,
        callback: ErrorCallback
    ): Basket?
    fun isAlcoAllowed(isAlco: Boolean): Boolean
    /**
     * Returns a non-null OrderPaymentResponse, unlike most of the nullable suspend lookups around
     * it.
     */
    suspend fun getPaymentInfo(callback: ErrorCallback): OrderPaymentResponse
    /**
     * pointTypeBasket has no default but comes after parameters that do, so callers that skip the
     * earlier arguments must name it. isSsg defaults to false and isPreSetupConfigClear defaults
     * to true.
     */
    suspend fun basketSetupByCoroutines(
        isDelivery: Boolean? = null,
        orderDate: LocalDate? = null,
        productId: String? = null,
        addrId: Int? = null,
        shopId: Int? = null,
        alcoInfoShow: Boolean? = null,
        slotId: Int? = null,
        masterId: String? = null,
        userTT: Boolean? = null,
        callback: ErrorCallback? = null,
        pointTypeBasket: PointTypeBasket,
        isSsg: Boolean = false,
        isPreSetupConfigClear: Boolean = true
    ): Basket
    /**
     * resetBasket, hasPendingChanges and isBasketLoaded are synchronous, so they can be called
     * outside a coroutine.
     */
    fun resetBasket()
    fun hasPendingChanges(): Boolean
    fun isBasketLoaded(): Boolean
    suspend fun repeatOrder(repeatOrder: String, callback: ErrorCallback?): RepeatOrderResponse?

    fun observeBasket(): kotlinx.coroutines.flow.StateFlow<Basket?>
    /**
     * The Rx counterpart to the StateFlow accessors. It holds Basket?, so subscribers must handle
     * a null basket, and as a BehaviorSubject it replays the latest value to each new subscriber.
     */
    fun basketSubject(): io.reactivex.subjects.BehaviorSubject<Basket?>
    fun basketStateFlow(): kotlinx.coroutines.flow.StateFlow<Basket?>
    fun observeBasketCleared(): io.reactivex.Observable<Unit>
    /**
     * Emits pairs of an Int and a Double as a cold Flow rather than a StateFlow, so it has no
     * current value to read.
     */
    fun observeBasketSum(): kotlinx.coroutines.flow.Flow<Pair<Int, Double>>
    /**
     * Returns BasketInfo?, the same type restoreSnapshot accepts, so a snapshot can be passed back
     * unchanged, including a null one.
     */
    fun getBasketSnapshot(): BasketInfo?
    fun restoreSnapshot(previous: BasketInfo?)
    fun observeBasketLoading(): kotlinx.coroutines.flow.StateFlow<Boolean>
    /**
     * invalidateBasket and refreshBasket return nothing, so their effect is seen only through the
     * observable basket streams.
     */
    fun invalidateBasket()
    fun refreshBasket()

    /**
     * Unlike setProductQuantity, it has no includeChecks parameter.
     */
    fun addProduct(
        productId: String,
        quantity: Int,
        isPack: Boolean,
        pointTypeBasket: PointTypeBasket,
        isSsg: Boolean
    ): io.reactivex.Single<Basket>

    /**
     * Takes the full set of product flags, including includeChecks, which basketByCoroutines
     * defaults to true.
     */
    fun setProductQuantity(
        productId: String,
        quantity: Int,
        isPack: Boolean,
        pointTypeBasket: PointTypeBasket,
        includeChecks: Boolean,
        isSsg: Boolean
    ): io.reactivex.Single<Basket>

    /**
     * Takes only a productId, with no pack, point-type or SSG flags.
     */
    fun removeProduct(productId: String): io.reactivex.Single<Basket>
    /**
     * Takes setProductQuantity's parameters plus a slicing flag.
     */
    fun setProductQuantityWithSlicing(
        productId: String,
        quantity: Int,
        slicing: Boolean,
        isPack: Boolean,
        pointTypeBasket: PointTypeBasket,
        includeChecks: Boolean,
        isSsg: Boolean
    ): io.reactivex.Single<Basket>

    /**
     * Being a BehaviorSubject, it hands the last BasketEvent to each new subscriber as well as
     * later events.
     */
    fun observeMessages(): io.reactivex.subjects.BehaviorSubject<BasketEvent>
}
