/*
 * Implements BasketApi in two styles: suspend functions that take an ErrorCallback, and Rx Singles
 * for adding products and changing quantities. Each suspend call first hands its callback a logger
 * for the endpoint and parameters, then calls ApiBasket, ApiOrder or ApiHistory and maps the DTO
 * into a core model. Responses that carry a whole basket go through publish, which updates the
 * StateFlow and the BehaviorSubject together and clears the stale flag; loads, setups, adds and
 * quantity changes also post a BasketEvent on messages. resetBasket, invalidateBasket and the
 * snapshot setters change state without a request, and refreshBasket reloads in the background.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.api.BasketApi
import app.basket.BasketEvent
import app.callback.ErrorCallback
import app.setup.BasketInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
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
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.basket.toBasketPersonalResponse
import ru.renrevo.data.models.basket.toBasketPreSetupResponse
import ru.renrevo.data.models.basket.toBasketResponse
import ru.renrevo.data.models.basket.toBasketWidgetResponse
import ru.renrevo.data.models.modalhowitwork.toJson
import ru.renrevo.data.models.order.toOrderPaymentResponse
import ru.renrevo.data.models.order.toRepeatOrderResponse
import ru.renrevo.data.models.shop.toShopRemainsAllBasketResponse
import ru.renrevo.data.models.shop.toShopRemainsFound
import ru.renrevo.data.models.shop.toShopRemainsResponse
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder

/**
 * The user's basket over ApiBasket: every call that returns a basket makes it the current one,
 * which the flow, the subject and the sum stream hand on. Failures are reported to the error
 * handler under the endpoint path through the caller's callback.
 */
@Singleton
class BasketRepository @Inject constructor(
    private val apiBasket: ApiBasket,
    private val apiHistory: ApiHistory,
    private val apiOrder: ApiOrder,
    private val errorHandler: ErrorHandler
) : BasketApi {

    /**
     * Runs refreshBasket's background loads on the IO dispatcher; the SupervisorJob keeps one
     * failed launch from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Current basket, null before the first load and after resetBasket; getSelectedShop,
     * isAlcoAllowed and the sum stream read it. A StateFlow drops a value equal to the one it
     * already holds.
     */
    private val basket = MutableStateFlow<Basket?>(null)
    /**
     * Rx mirror of basket, fed only by publish: it has no value until the first publish, and
     * resetBasket leaves it holding the last basket.
     */
    private val basketSubject = BehaviorSubject.create<Basket?>()
    /**
     * Fires once per resetBasket; as a PublishSubject it reaches only subscribers present at that
     * moment.
     */
    private val basketCleared = PublishSubject.create<Unit>()
    /**
     * As a BehaviorSubject it replays the last BasketEvent to each new subscriber.
     */
    private val messages = BehaviorSubject.create<BasketEvent>()
    /**
     * True while at least one basketByCoroutines call is running; setup and the Rx updates leave
     * it alone.
     */
    private val loading = MutableStateFlow(false)
    /**
     * Number of overlapping basketByCoroutines calls, read and written only while holding the lock
     * on loading.
     */
    private var loads = 0
    /**
     * Set only by restoreSnapshot; resetBasket clears it, and so does a successful
     * basketSetupByCoroutines with isPreSetupConfigClear.
     */
    private var snapshot: BasketInfo? = null

    /** Set by invalidateBasket, cleared when a basket arrives. */
    @Volatile
    private var stale = false

    /**
     * Hands the callback a failure handler that logs the error under url with each parameter value
     * turned into a string, so null shows as "null"; with a null callback nothing is registered.
     */
    private fun report(callback: ErrorCallback?, url: String, vararg params: Pair<String, Any?>) {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, url, params.map { (k, v) -> k to "$v" })
        }
    }

    /**
     * Unwraps the basket from a BasketResponseDTO and publishes it.
     */
    private fun publish(response: BasketResponseDTO): Basket = publish(response.toBasketResponse().basket)

    /**
     * Clears stale before the new value goes out, so a collector that checks isBasketLoaded sees
     * true; writes the StateFlow first, then the subject, and returns the basket so callers can
     * chain it.
     */
    private fun publish(value: Basket): Basket {
        stale = false
        basket.value = value
        basketSubject.onNext(value)
        return value
    }

    override suspend fun getPersonalProducts(callback: ErrorCallback): BasketPersonalProductsResponse {
        report(callback, ApiBasket.PROMOCODE_CAROUSEL)
        return apiBasket.giftCarousel().toBasketPersonalResponse()
    }

    override suspend fun getAllShopRemains(isPizza: Boolean, callback: ErrorCallback): ShopRemainsAllBasketResponse? {
        // The pizza flag is both logged and passed to the request.
        report(callback, ApiBasket.BASKET_REMAINS, ApiBasket.PARAM_IS_PIZZA to isPizza)
        return apiBasket.remainsAllShopsBasket(isPizza).toShopRemainsAllBasketResponse()
    }

    override suspend fun applyWidgetAction(callback: ErrorCallback, id: Int, action: ActionBasketWidget) {
        report(callback, ApiBasket.BASKET_WIDGET_ACTION, ApiBasket.PARAM_ID to id, ApiBasket.PARAM_ACTION to action)
        // The body carries the action by its enum name, while the log uses its string form.
        apiBasket.basketWidgetAction(createJsonBody(ApiBasket.PARAM_ID to id, ApiBasket.PARAM_ACTION to action.name))
    }

    override suspend fun applyPromoCode(code: String, callback: ErrorCallback): Basket? {
        report(callback, ApiBasket.PROMOCODE_BIND, ApiBasket.PARAM_PROMOCODE to code)
        // The server answers with the whole basket, which becomes the current one; no BasketEvent
        // is posted.
        return publish(apiBasket.promoCodeApply(createJsonBody(ApiBasket.PARAM_PROMOCODE to code)))
    }

    /** Takes the promo code off the basket. */
    override suspend fun applyCoupon(code: String, callback: ErrorCallback): Basket? {
        report(callback, ApiBasket.PROMOCODE_UNBIND, ApiBasket.PARAM_PROMOCODE to code)
        return publish(apiBasket.promoCodeDelete(createJsonBody(ApiBasket.PARAM_PROMOCODE to code)))
    }

    override suspend fun addPackage(packageId: Int, callback: ErrorCallback): Basket {
        report(callback, ApiBasket.BASKET_ADD_PACKAGE, ApiBasket.PARAM_PACKAGE_ID to packageId)
        return publish(apiBasket.basketAddPackage(createJsonBody(ApiBasket.PARAM_PACKAGE_ID to packageId)))
    }

    /**
     * Loads the basket with server checks on.
     */
    override suspend fun getBasket2(callback: ErrorCallback): Basket = basketByCoroutines(true, callback)

    /**
     * Always asks for calculation (calc = true); only the check flag is the caller's choice.
     */
    override suspend fun basketByCoroutines(includeChecks: Boolean, callback: ErrorCallback?): Basket {
        report(callback, ApiBasket.BASKET, ApiBasket.PARAM_CHECK to includeChecks)
        // Two overlapping loads take loads from 0 to 1 to 2; the first to finish brings it back to
        // 1 and loading stays true; only the second, reaching 0, sets it false.
        synchronized(loading) { loads++; loading.value = true }
        try {
            return publish(apiBasket.basketByCoroutines(calc = true, check = includeChecks)).also {
                // Update goes out only after publish, so a listener that reads the basket on this
                // event gets the new one.
                messages.onNext(BasketEvent.Update)
            }
        } finally {
            // finally runs on failure too, so a failed load still lowers the count and loading
            // cannot stay stuck at true.
            synchronized(loading) { if (--loads == 0) loading.value = false }
        }
    }

    override suspend fun clearBasket(callback: ErrorCallback): Basket {
        report(callback, ApiBasket.BASKET_CLEAR)
        // The clear endpoint answers with a basket that is published like any other; no
        // BasketEvent and no basketCleared signal follow.
        return publish(apiBasket.basketClear())
    }

    override suspend fun getBasketWidgets(callback: ErrorCallback): BasketWidgetResponse? {
        report(callback, ApiBasket.BASKET_WIDGET)
        return apiBasket.getBasketWidget().toBasketWidgetResponse()
    }

    override suspend fun getShopsRemains(
        productId: String,
        lat: Double?,
        lon: Double?,
        callback: ErrorCallback
    ): ShopsRemainsResponse? {
        report(callback, ApiBasket.FIND_SHOPS_REMAINS, ApiBasket.PARAM_PRODUCT_ID to productId)
        // Only the product id is logged; the coordinates are sent but not logged, and either may
        // be null.
        return apiBasket.remainsShops(lat, lon, productId).toShopRemainsResponse()
    }

    override suspend fun basketPreSetup(
        isDelivery: Boolean?,
        orderDate: LocalDateTime?,
        shopId: Int?,
        callback: ErrorCallback?
    ): BasketPreSetupResponse? {
        // One array feeds both the log and the JSON body, so the two cannot disagree; orderDate
        // goes as LocalDateTime's ISO-8601 text.
        val params = arrayOf(
            ApiBasket.PARAM_DELIVERY to isDelivery,
            ApiBasket.PARAM_ORDER_DATE to orderDate?.toString(),
            ApiBasket.PARAM_SHOP_ID to shopId
        )
        report(callback, ApiBasket.BASKET_PRE_SETUP, *params)
        return apiBasket.basketPreSetup(createJsonBody(*params)).toBasketPreSetupResponse()
    }

    override suspend fun getBasketModal(callback: ErrorCallback): JsonBasketModal? {
        report(callback, ApiBasket.BASKET_MODAL)
        return apiBasket.modalMessage().toJson()
    }

    override suspend fun getRecommendedProducts(
        regionId: Int,
        number: BasketRecomNumber,
        basketId: Int,
        isEmptyBasket: Boolean,
        callback: ErrorCallback
    ): BasketPersonalProductsResponse {
        report(callback, ApiBasket.BASKET_PERSONAL_PRODUCTS, ApiBasket.PARAM_BASKET_ID to basketId)
        // Only basketId goes to the log, though region, count and the empty flag are sent too; the
        // count is sent by its enum name.
        return apiBasket.basketPersonalPromotionsByCoroutines(regionId, basketId, number.name, isEmptyBasket)
            .toBasketPersonalResponse()
    }

    /** Puts the goods of an online order into the basket again. */
    override suspend fun getBasketByOrder(orderId: String, callback: ErrorCallback): BasketResponse? {
        report(callback, "/v4/order/repeat/", "orderId" to orderId)
        // A numeric id goes into the JSON as a number and any other as a string: "12345" is sent
        // as 12345, while "A12" stays "A12".
        val response = apiOrder.repeatOrder(createJsonBody("orderId" to (orderId.toLongOrNull() ?: orderId)))
        // The repeated order's basket becomes the current one before the same response is mapped
        // again for the caller.
        publish(response)
        return response.toBasketResponse()
    }

    /**
     * Null when no basket is held.
     */
    override fun getSelectedShop(): ShopLocation? = basket.value?.shop

    override suspend fun findShopRemains(basketId: Int, callback: ErrorCallback): ShopRemainsFound? {
        report(callback, ApiBasket.BASKET_REMAINS_FOUND_SHOP, ApiBasket.PARAM_BASKET_ID to basketId)
        return apiBasket.remainsFoundShopsBasket(basketId).toShopRemainsFound()
    }

    /**
     * Choosing a shop sends delivery = false together with that shop's id.
     */
    override suspend fun selectShop(shop: ShopLocation, callback: ErrorCallback): Basket? =
        setup(callback, ApiBasket.PARAM_DELIVERY to false, ApiBasket.PARAM_SHOP_ID to shop.id)

    /**
     * id goes under the address key for delivery and under the shop key otherwise: isDelivery =
     * true with id 7 sends PARAM_ADDR_ID = 7 and no shop id.
     */
    override suspend fun setDeliveryOptions(
        id: Int,
        isDelivery: Boolean,
        slot: Int?,
        orderDate: String,
        pointTypeBasket: String,
        callback: ErrorCallback
    ): Basket? = setup(
        callback,
        (if (isDelivery) ApiBasket.PARAM_ADDR_ID else ApiBasket.PARAM_SHOP_ID) to id,
        ApiBasket.PARAM_DELIVERY to isDelivery,
        ApiBasket.PARAM_SLOT_ID to slot,
        ApiBasket.PARAM_ORDER_DATE to orderDate,
        ApiBasket.PARAM_POINT to pointTypeBasket
    )

    /** True when alcohol goes into a basket that is delivered and the server asks to show the alcohol notice. */
    override fun isAlcoAllowed(isAlco: Boolean): Boolean {
        // With no basket held the answer is false, whatever isAlco is.
        val current = basket.value ?: return false
        // Both basket flags must be exactly true; null counts as false.
        return isAlco && current.deliveryInfo?.isDelivery == true && current.alcoInfoShow == true
    }

    override suspend fun getPaymentInfo(callback: ErrorCallback): OrderPaymentResponse {
        report(callback, ApiBasket.BASKET_PAYMENT)
        return apiBasket.paymentOrder().toOrderPaymentResponse()
    }

    /**
     * Passes every argument to setup, with orderDate as LocalDate's ISO-8601 text and
     * pointTypeBasket by its value. The snapshot is cleared only after a successful setup, since a
     * failure throws before also runs.
     */
    override suspend fun basketSetupByCoroutines(
        isDelivery: Boolean?,
        orderDate: LocalDate?,
        productId: String?,
        addrId: Int?,
        shopId: Int?,
        alcoInfoShow: Boolean?,
        slotId: Int?,
        masterId: String?,
        userTT: Boolean?,
        callback: ErrorCallback?,
        pointTypeBasket: PointTypeBasket,
        isSsg: Boolean,
        isPreSetupConfigClear: Boolean
    ): Basket = setup(
        callback,
        ApiBasket.PARAM_DELIVERY to isDelivery,
        ApiBasket.PARAM_ORDER_DATE to orderDate?.toString(),
        ApiBasket.PARAM_PRODUCT_ID to productId,
        ApiBasket.PARAM_ADDR_ID to addrId,
        ApiBasket.PARAM_SHOP_ID to shopId,
        ApiBasket.PARAM_ALCO_SHOW to alcoInfoShow,
        ApiBasket.PARAM_SLOT_ID to slotId,
        ApiBasket.PARAM_MASTER_ID to masterId,
        ApiBasket.PARAM_USER_TT to userTT,
        ApiBasket.PARAM_POINT to pointTypeBasket.value,
        ApiBasket.PARAM_IS_SSG to isSsg
    ).also { if (isPreSetupConfigClear) snapshot = null }

    /**
     * Shared by selectShop, setDeliveryOptions and basketSetupByCoroutines: logs under
     * BASKET_SETUP, sends the pairs as the JSON body, publishes the basket and then posts Setup.
     */
    private suspend fun setup(callback: ErrorCallback?, vararg params: Pair<String, Any?>): Basket {
        report(callback, ApiBasket.BASKET_SETUP, *params)
        return publish(apiBasket.basketSetupByCoroutines(createJsonBody(*params))).also {
            messages.onNext(BasketEvent.Setup)
        }
    }

    override fun resetBasket() {
        // Sets the StateFlow directly instead of going through publish, so basketSubject keeps the
        // last basket, and the sum stream, which skips nulls, emits nothing.
        basket.value = null
        snapshot = null
        stale = false
        // The signal goes out after the state is cleared, so subscribers that read the repository
        // find it empty.
        basketCleared.onNext(Unit)
    }

    /**
     * True from invalidateBasket until the next published basket or resetBasket.
     */
    override fun hasPendingChanges(): Boolean = stale

    /**
     * A basket that was invalidated counts as not loaded until a fresh one arrives.
     */
    override fun isBasketLoaded(): Boolean = basket.value != null && !stale

    override suspend fun repeatOrder(repeatOrder: String, callback: ErrorCallback?): RepeatOrderResponse? {
        // This repeat goes through ApiHistory and publishes no basket, unlike getBasketByOrder.
        report(callback, "/v4/checkout/repeat_order/", "offlineOrder" to repeatOrder)
        return apiHistory.checkoutRepeatOrder(repeatOrder).toRepeatOrderResponse()
    }

    override fun observeBasket(): StateFlow<Basket?> = basket

    override fun basketSubject(): BehaviorSubject<Basket?> = basketSubject

    /**
     * Same StateFlow as observeBasket.
     */
    override fun basketStateFlow(): StateFlow<Basket?> = basket

    override fun observeBasketCleared(): Observable<Unit> = basketCleared

    /** The number of lines in the basket and its total to pay. */
    override fun observeBasketSum(): Flow<Pair<Int, Double>> =
        basket.filterNotNull().map { (it.basketItems?.size ?: 0) to it.totalDiscountPrice }

    override fun getBasketSnapshot(): BasketInfo? = snapshot

    override fun restoreSnapshot(previous: BasketInfo?) {
        snapshot = previous
    }

    /**
     * Driven only by the counter in basketByCoroutines.
     */
    override fun observeBasketLoading(): StateFlow<Boolean> = loading

    override fun invalidateBasket() {
        // Marks the held basket out of date without dropping it; getSelectedShop and observeBasket
        // still return it.
        stale = true
    }

    override fun refreshBasket() {
        // Fire-and-forget load with checks on; with no callback, a failure is logged here under
        // the basket path and goes no further.
        scope.launch {
            try {
                basketByCoroutines(true, null)
            } catch (e: Exception) {
                errorHandler.logRequestError(e, ApiBasket.BASKET)
            }
        }
    }

    override fun addProduct(
        productId: String,
        quantity: Int,
        isPack: Boolean,
        pointTypeBasket: PointTypeBasket,
        isSsg: Boolean
    ): Single<Basket> {
        val params = arrayOf(
            ApiBasket.PARAM_PRODUCT to productId,
            ApiBasket.PARAM_QUANTITY to quantity,
            ApiBasket.PARAM_IS_PACK to isPack,
            ApiBasket.PARAM_POINT to pointTypeBasket.value,
            ApiBasket.PARAM_IS_SSG to isSsg
        )
        // publish runs in map, so the basket is already current when doOnSuccess posts AddItem.
        return apiBasket.basketProductAddFromBasket(createJsonBody(*params))
            .map { publish(it) }
            .doOnSuccess { added ->
                val line = added.basketItems?.find { it.product.id == productId }
                // If the returned basket has no line for the product, its name and price go out as
                // null; the basket id goes as text, or null.
                messages.onNext(
                    BasketEvent.AddItem(productId, added.id?.toString(), line?.product?.name, line?.price, quantity)
                )
            }
            .onErrorResumeNext {
                // Logs under BASKET_ADD with the same pairs that were sent; the Single from
                // errorHandler.toSingle then takes the place of the failed one.
                errorHandler.logError(it, ApiBasket.BASKET_ADD, null, *params)
                errorHandler.toSingle(it)
            }
    }

    override fun setProductQuantity(
        productId: String,
        quantity: Int,
        isPack: Boolean,
        pointTypeBasket: PointTypeBasket,
        includeChecks: Boolean,
        isSsg: Boolean
    ): Single<Basket> = update(
        ApiBasket.PARAM_PRODUCT to productId,
        ApiBasket.PARAM_QUANTITY to quantity,
        ApiBasket.PARAM_IS_PACK to isPack,
        ApiBasket.PARAM_POINT to pointTypeBasket.value,
        ApiBasket.PARAM_CHECK to includeChecks,
        ApiBasket.PARAM_IS_SSG to isSsg
    )

    /**
     * Removal is an update to quantity 0, sent without pack, point, check or SSG fields.
     */
    override fun removeProduct(productId: String): Single<Basket> =
        update(ApiBasket.PARAM_PRODUCT to productId, ApiBasket.PARAM_QUANTITY to 0)

    override fun setProductQuantityWithSlicing(
        productId: String,
        quantity: Int,
        slicing: Boolean,
        isPack: Boolean,
        pointTypeBasket: PointTypeBasket,
        includeChecks: Boolean,
        isSsg: Boolean
    ): Single<Basket> = update(
        ApiBasket.PARAM_PRODUCT to productId,
        ApiBasket.PARAM_QUANTITY to quantity,
        ApiBasket.PARAM_SLICING to slicing,
        ApiBasket.PARAM_IS_PACK to isPack,
        ApiBasket.PARAM_POINT to pointTypeBasket.value,
        ApiBasket.PARAM_CHECK to includeChecks,
        ApiBasket.PARAM_IS_SSG to isSsg
    )

    /** A changed quantity makes the basket current and tells listeners (checkout closes on it). */
    private fun update(vararg params: Pair<String, Any?>): Single<Basket> =
        apiBasket.basketProductUpdate(createJsonBody(*params))
            .map { publish(it) }
            .doOnSuccess { messages.onNext(BasketEvent.Quantity) }
            .onErrorResumeNext {
                // Logged under BASKET_UPDATE with the sent pairs; subscribers then get whatever
                // errorHandler.toSingle returns instead.
                errorHandler.logError(it, ApiBasket.BASKET_UPDATE, null, *params)
                errorHandler.toSingle(it)
            }

    override fun observeMessages(): BehaviorSubject<BasketEvent> = messages
}
