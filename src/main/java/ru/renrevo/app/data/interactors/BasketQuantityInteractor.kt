/*
 * Sends per-product quantity changes to the basket API and reports progress, results and failures
 * through Rx subjects. updateQuantity pushes the new quantity into a per-product BehaviorSubject
 * kept in pendingClicks; the first push for a product subscribes it through subscribeToClicks.
 * Each change is debounced, and the latest one becomes either a set-quantity or an add request.
 * Requests counted in pendingRequests stay in flight until success, error or replacement. reset
 * disposes every subscription and empties pendingClicks, so the next change builds a fresh
 * pipeline.
 */
package ru.renrevo.app.data.interactors

import app.api.BasketApi
import app.api.OrdersApi
import app.api.UserApi
import app.callback.ErrorCallback
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.renrevo.app.domain.model.BasketFailure
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.ordershort.OrderShort
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * doChecks is passed only to setProductQuantity and never to addProduct.
 */
class BasketQuantityInteractor<T : IPurchasable>(
    private val profileRepository: UserApi,
    private val basketRepository: BasketApi,
    private val orderRepository: OrdersApi,
    private val listener: BasketProvider,
    private val doChecks: Boolean = false
) {
    companion object

    /**
     * One bucket per product id. Each Triple holds the quantity, the requested isPack and the
     * item's own isPack.
     */
    private val pendingClicks = hashMapOf<String, BehaviorSubject<Triple<Int, Boolean, Boolean>>>()

    /**
     * All of these are PublishSubjects, so an observer misses any value emitted before it
     * subscribed.
     */
    private val failureSubject: PublishSubject<Failure> = PublishSubject.create()
    private val existInBasketSubject: PublishSubject<Unit> = PublishSubject.create()
    private val addSubject: PublishSubject<Pair<T, Boolean>> = PublishSubject.create()
    private val quantitySubject: PublishSubject<Pair<T, Triple<Int, Boolean, Boolean>>> = PublishSubject.create()
    private val basketSubject: PublishSubject<Pair<T, Basket>> = PublishSubject.create()
    private val itemSubject: PublishSubject<T> = PublishSubject.create()
    /**
     * Goes up when a request is subscribed. It goes down on success, on error, or when a newer
     * click disposes the request.
     */
    private val pendingRequests = AtomicInteger(0)

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private fun enqueueChange(productItem: T, add: Boolean, exact: Int?, isPack: Boolean, pointType: PointTypeBasket) {
        var bucket = pendingClicks[productItem.id]
        // A bucket with no observers (its subscription was cleared by reset) or a completed one
        // (after an error) is dropped so that a working pipeline is rebuilt.
        if (bucket?.hasObservers() == false || bucket?.hasComplete() == true) {
            pendingClicks.remove(productItem.id)
            bucket = null
        }
        if (bucket == null) {
            // The seed is the item's current quantity, and skip(1) in subscribeToClicks ignores
            // it, so only explicit quantities reach the API.
            bucket = BehaviorSubject.createDefault(Triple(productItem.quantity, isPack, productItem.isPack))
            pendingClicks[productItem.id] = bucket
            subscribeToClicks(bucket, productItem, pointType)
        }
        // Only a non-null exact value is pushed into the bucket.
        exact?.let { bucket.onNext(Triple(it, isPack, productItem.isPack)) }
        basketRepository.invalidateBasket()
    }

    // Collects quantity clicks for one product and sends them to the basket
    private fun subscribeToClicks(
        bucket: BehaviorSubject<Triple<Int, Boolean, Boolean>>,
        productItem: T,
        pointType: PointTypeBasket
    ) {
        // Every click goes to quantitySubject at once, before the debounce. Only a value left
        // alone for 600 ms is sent: clicks to 1, 2, 3 inside 600 ms produce one request with 3.
        // switchMapSingle disposes a request that is still running when a newer value arrives.
        disposables.add(
            bucket.skip(1L)
                .doOnNext { changedQuantity ->
                    quantitySubject.onNext(productItem to changedQuantity)
                }
                .debounce(600, TimeUnit.MILLISECONDS)
                .switchMapSingle { changedQuantity ->
                    val basketResponse = listener.currentBasket
                    // A null basket counts as empty, so the product is added rather than updated.
                    val currentBasketItems = basketResponse?.basketItems.orEmpty()

                    // A line matches only when its isSsg equals the clicked item's isPack, so pack and
                    // single variants are separate lines.
                    if (currentBasketItems.any { it.product.id == productItem.id && (it.isSsg == changedQuantity.third) }) {
                        basketRepository.setProductQuantity(productItem.id, changedQuantity.first, changedQuantity.second, pointType, doChecks, changedQuantity.third)
                    } else {
                        basketRepository.addProduct(productItem.id, changedQuantity.first, changedQuantity.second, pointType, changedQuantity.third)
                                .doOnSuccess {
                                    // existInBasketSubject (observeRefresh) fires only after a
                                    // successful add of an item not available online.
                                    if (!productItem.isAvailableOnline) {
                                        existInBasketSubject.onNext(Unit)
                                    }
                                }
                    }.doOnSubscribe {
                        // Marks the product as busy and counts the request before it runs on the
                        // io scheduler.
                        pendingRequests.incrementAndGet()
                        addSubject.onNext(productItem to true)
                    }.doOnDispose {
                        // Runs when a newer click replaces this request, undoing the counter and
                        // busy flag it set.
                        addSubject.onNext(productItem to false)
                        pendingRequests.decrementAndGet()
                    }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Success delivers the returned basket and clears the busy flag on the
                        // main thread.
                        basketSubject.onNext(productItem to it)
                        addSubject.onNext(productItem to false)
                        pendingRequests.decrementAndGet()
                    },
                    {
                        // An error ends the whole chain for this product. The bucket is completed
                        // and removed so that the next change creates a new one. Errors that are
                        // not Failure become UnknownFailure, and itemSubject reports the item.
                        pendingRequests.decrementAndGet()
                        addSubject.onNext(productItem to false)
                        failureSubject.onNext(it as? Failure ?: UnknownFailure)
                        pendingClicks[productItem.id]?.onComplete()
                        pendingClicks.remove(productItem.id)

                        itemSubject.onNext(productItem)
                    }
                )
        )
    }

    fun observeAdditions(): Observable<Pair<T, Boolean>> {
        return addSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun observeBasketUpdates(): Observable<Pair<T, Basket>> {
        return basketSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun observeRefresh(): Observable<Unit> {
        return existInBasketSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Returns true only when the basket has a shop and isAlcoAllowed returned false. Any blocking
     * reason is also emitted as a failure.
     */
    suspend fun checkSalesPlace(productItem: IPurchasable, isAlco: Boolean): Boolean {
        val basket = listener.currentBasket
        // A sale place is set once the basket has a shop; the basket can join an order when the server allows it and it isn't joined yet.
        val deliverySupported = basket?.shop != null
        val isAlcoDelivery = basketRepository.isAlcoAllowed(isAlco)
        // Active orders are fetched only when the basket reports canBeAdded and has no masterId.
        // Otherwise the order list is empty.
        val needToCheckOrders = basket?.canBeAdded == true && basket.masterId == null
        val orders = if (!needToCheckOrders) {
            emptyList<OrderShort>()
        } else {
            orderRepository.activeOrders(canAdd = true, hasAlco = isAlco, callback = ErrorCallback()).orders
        }

        // When joinable orders exist, one CanBeAdditionalOrder is emitted. It wraps the alco
        // warning first, else SalePlaceRequired, else null. Example: a shop is set and alco is not
        // flagged, so the nested failure is null and the method returns true.
        if (needToCheckOrders && orders != null && orders.isNotEmpty()) {
            failureSubject.onNext(
                    BasketFailure.CanBeAdditionalOrder(
                            productItem, orders,
                            if (isAlcoDelivery) {
                                BasketFailure.ShowDeliveryAlcoWarning(productItem)
                            } else if (!deliverySupported) {
                                BasketFailure.SalePlaceRequired(productItem)
                            } else {
                                null
                            }
                    )
            )

        } else {
            // Without joinable orders, the same failure is emitted on its own, with the alco
            // warning taking precedence.
            if (isAlcoDelivery) {
                failureSubject.onNext(BasketFailure.ShowDeliveryAlcoWarning(productItem))
            } else if (!deliverySupported) {
                failureSubject.onNext(BasketFailure.SalePlaceRequired(productItem))
            }
        }

        return !(!deliverySupported || isAlcoDelivery)
    }


    /**
     * The subjects are kept, so observers stay subscribed. The per-product pipelines are dropped.
     */
    fun reset() {
        disposables.clear()
        pendingClicks.clear()
    }

    fun observeFailures(): Observable<Failure> = failureSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * True while at least one subscribed request has not finished or been replaced.
     */
    fun hasPendingRequests(): Boolean {
        return pendingRequests.get() > 0
    }

    fun observeQuantityChanges(): Observable<Pair<T, Triple<Int, Boolean, Boolean>>> = quantitySubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Emits items whose basket update failed
     */
    fun observeItemChanges(): Observable<T> = itemSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Always supplies an exact quantity, so a bucket is created if needed and receives this value.
     */
    fun updateQuantity(productItem: T, quantity: Int, isPack: Boolean, pointType: PointTypeBasket) {
        enqueueChange(productItem, false, quantity, isPack, pointType)
    }
}
