/*
 * Keeps a product list screen's rows in step with the basket, the draft for the selected brand,
 * and the user's favorites. Three remote streams (basket, draft state, favorites) and the
 * basket-quantity interactor's event streams feed private helpers. Each helper swaps rows in the
 * shared `items` list for updated copies and reposts that list through `itemsData`. User actions
 * (basket quantity, draft add or remove, favorite toggle or move) set a progress flag on the row
 * first. A counter or the interactor's pending check then keeps remote emissions from overwriting
 * rows while requests are in flight.
 */
package ru.renrevo.app.ui.catalog

import app.adapter.DiffItem
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import io.reactivex.schedulers.Schedulers
import app.basket.findBasketItem
import beam.BeamCatalogFilter
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.interactors.BasketProvider
import ru.renrevo.app.data.interactors.BasketQuantityInteractor
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.domain.model.BeamFailure
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductMainItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductSimilarViewItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.favorites.FavoritesInfo
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand
import io.reactivex.Single

/**
 * Subclasses choose, through the three `shouldSync` hooks, which remote streams may rewrite rows,
 * and can react to basket changes through `onBasketChanged` and `onBasketUpdated`.
 */
abstract class BaseProductListViewModel(
    val app: Application,
    val profileRepository: UserApi,
    val basketRepository: BasketApi,
    private val orderRepository: OrdersApi,
    private val favoritesRepository: FavoritesApi,
    private val beamRepository: BeamApi
) : AutoDisposeViewModel(app) {

    /**
     * Written on the main thread by the basket stream; the interactor reads it through the
     * `BasketProvider` getter at each use, so it always sees the latest value.
     */
    var basket: Basket? = null
    /**
     * Set only by the draft-state stream, which starts after setSelectedBrand. Before the first
     * emission addToBeamDraft sends the request without the local limit check.
     */
    private lateinit var cachedBeamDraftState: BeamDraftState

    /**
     * Assigned only in `initSourceObservables`, which runs from `reload`; reading it before the
     * first `reload` throws.
     */
    lateinit var beamDraftRequest: Single<BeamDraftResponse>

    /**
     * Holds an empty string from construction, set in `init`.
     */
    var searchQuery = MutableLiveData<String>()
        private set

    /**
     * Local copy of the selected brand's draft products. Draft-state emissions and a successful
     * `getDraft` replace it, and `saveBeamDraft` edits it before sending. Its size is checked
     * against `maxItems` in `addToBeamDraft`.
     */
    private var products = mutableListOf<Product>()

    /**
     * Rows are replaced by copies rather than mutated. The same list instance is what gets posted
     * in `itemsData`.
     */
    var items = mutableListOf<DiffItem>()
        private set

    /**
     * Most helpers repost only when the current state is SUCCESS, so a loading or error state set
     * elsewhere is left alone.
     */
    val itemsData = MutableLiveData<Data<List<DiffItem>>>()

    /**
     * Receives null when an error is not a `Failure`, because of the `as?` casts.
     */
    val failureEvent = SingleLiveEvent<Failure?>()

    val refreshEvent = SingleLiveEvent<Unit>()

    /**
     * Event to handle
     * the context of business dialogs
     */
    val dialogEvent = SingleLiveEvent<DialogState>()

    /**
     * Keeps the last brand so `selectedBrand` can read it, and so the draft-state stream follows
     * brand changes.
     */
    private val brandSubject: BehaviorSubject<Brand> = BehaviorSubject.create()

    // Requests in flight; remote state is not applied to the items meanwhile
    private val pendingAddCount = AtomicInteger(0)
    private val pendingFavoriteCount = AtomicInteger(0)

    /**
     * The anonymous provider reads `basket` at call time instead of capturing a snapshot.
     */
    private val basketQuantityInteractor = BasketQuantityInteractor<ProductItem>(
        profileRepository,
        basketRepository,
        orderRepository,
        object : BasketProvider {
            override val currentBasket: Basket? get() = basket
        }
    )

    init {
        // `setValue` on LiveData must run on the main thread, so construction is expected there.
        searchQuery.setValue("")

        compositeDisposable.add(basketRepository.basketSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { basket ->
                this.basket = basket
                // Runs for every basket emission, even when the subclass disables basket sync.
                onBasketChanged()

                if (shouldSyncBasket()) {
                    // While quantity requests are pending, rows keep their local quantities; the
                    // next basket emission after they finish resyncs them.
                    if (!basketQuantityInteractor.hasPendingRequests()) {
                        basketQuantityInteractor.reset()
                        syncQuantities()
                    }
                }
            })


        // `switchMap` drops the previous brand's draft stream when a new brand arrives. Nothing
        // emits until `setSelectedBrand` is first called.
        compositeDisposable.add(brandSubject.switchMap { brand ->
            beamRepository.observeDraftState(brand)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            cachedBeamDraftState = state
            products.clear()
            // The list is copied, so later local edits to `products` do not touch the state
            // object.
            products.addAll(ArrayList(cachedBeamDraftState.beamProducts))
            if (shouldSyncBeamDraft()) {
                // `products` is still refreshed above; only the row update waits for in-flight
                // draft saves.
                if (pendingAddCount.get() == 0) {
                    applyBeamDraftToItems(state)
                }
            }
        })

        compositeDisposable.add(favoritesRepository.observeFavorites()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { favorites ->
                if (shouldSyncFavorites()) {
                    // Skipped while a favorite request is in flight, so the row's progress and
                    // optimistic state stay visible.
                    if (pendingFavoriteCount.get() == 0) {
                        applyFavoritesStateToItems(favorites)
                    }
                }
            })

        compositeDisposable.add(
            basketQuantityInteractor.observeFailures()
                .subscribe { failure ->
                    failureEvent.setValue(failure)
                }
        )

        compositeDisposable.add(
            basketQuantityInteractor.observeRefresh()
                .subscribe {
                    refreshEvent.setValue(it)
                }
        )

        compositeDisposable.add(
            basketQuantityInteractor.observeQuantityChanges()
                .subscribe { (productItem, params) ->
                    val (qty, pack, _) = params
                    // The third element of the params is not used here.
                    updateItemQuantity(productItem, qty, pack)
                }
        )

        compositeDisposable.add(
            basketQuantityInteractor.observeAdditions()
                .subscribe { (productItem, progress) ->
                    setItemProgressInItems(productItem, progress)
                }
        )

        compositeDisposable.add(
            basketQuantityInteractor.observeBasketUpdates()
                .subscribe { (_, basket) ->
                    onBasketUpdated(basket)
                }
        )

        compositeDisposable.add(
            basketQuantityInteractor.observeItemChanges()
                .subscribe { productItem ->
                    refreshItemQuantityInItems(productItem)
                }
        )
    }


    /**
     * Builds the request without running it; nothing happens until something subscribes to
     * `beamDraftRequest`.
     */
    private fun initSourceObservables() {
        beamDraftRequest =
            beamRepository.getDraft()
                .doOnSuccess {
                    products.clear()
                    // Uses the brand selected when the response arrives; with no entry for that
                    // brand the list ends up empty.
                    products.addAll(it.beam[selectedBrand.value]?.products ?: emptyList())
                    // Later subscribers get the loaded draft without a new request
                    beamDraftRequest = Single.just(it)
                }
                .doOnError {
                    products.clear()
                    // Replaces the request with a fresh `getDraft` chain so a later subscriber
                    // retries. The current subscriber still receives the error.
                    initSourceObservables()
                }
    }


    /**
     * Sets progress and bumps the pending counter at subscribe time, on the calling thread, before
     * the io work starts.
     */
    fun moveFavoritesCollections(productId: String, payload: FavoriteSetPayload) {
        compositeDisposable.add(favoritesRepository.setFavorites(payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                updateFavoriteProgress(productId, true)
                pendingFavoriteCount.incrementAndGet()
            }
            .subscribe({
                    // `applyFavoriteInfoToItems` also clears the row's progress flag.
                    applyFavoriteInfoToItems(productId, it)
                pendingFavoriteCount.decrementAndGet()
            }, {
                // On error only progress is cleared; the row's favorite flag is left as it was.
                updateFavoriteProgress(productId, false)
                pendingFavoriteCount.decrementAndGet()
                failureEvent.setValue(it as? Failure)
            }))
    }

    fun addToBasket(productItem: ProductItem, quantity: Int, isPack: Boolean) {
        // All catalog quantity changes are tagged `PointTypeBasket.Catalog`; progress, quantity
        // and failure updates come back through the interactor streams subscribed in `init`.
        basketQuantityInteractor.updateQuantity(productItem, quantity, isPack, PointTypeBasket.Catalog)
    }

    /**
     * Hook called on the main thread for every basket emission; empty by default.
     */
    open fun onBasketChanged() {}

    /**
     * Hook for basket results reported by the interactor's update stream; empty by default.
     */
    open fun onBasketUpdated(basket: Basket) {
    }

    fun hasBasket(): Boolean = basket != null


    fun removeFromBeamDraft(productItem: ProductItem) {
        saveBeamDraft(productItem, false)
    }

    /**
     * Drops pending interactor state, rebuilds the draft request and empties `items` without
     * posting to `itemsData`.
     */
    open fun reload() {
        basketQuantityInteractor.reset()
        initSourceObservables()
        items.clear()
    }


    /**
     * Appends without posting; the caller decides when to publish `itemsData`.
     */
    fun addItems(dataAdded: List<DiffItem>) {
        items.addAll(dataAdded)
    }

    fun addToBeamDraft(productItem: ProductItem) {
        // For example, with `maxItems` 10 and 10 local products the request is refused. Before the
        // first draft-state emission the check is skipped entirely.
        if (::cachedBeamDraftState.isInitialized && products.size == cachedBeamDraftState.maxItems) {
            failureEvent.setValue(BeamFailure.BeamDraftFilled)
        } else {
            saveBeamDraft(productItem, true)
        }
    }

    fun setSelectedBrand(value: Brand) {
        brandSubject.onNext(value)
    }

    /**
     * Looks up which lists hold the product and picks a dialog. For example, if it is in the root
     * list and collection 5, and `currentCollection` is 5, this gives `DeleteDialog` with [0].
     * With no `currentCollection` it gives `DeleteDialog` with an empty list. If favorites are
     * completely empty it gives `CreateDialog`; otherwise `MoveDialog`.
     */
    fun checkFavorites(productId: String, currentCollection: Int? = null) {
        compositeDisposable.add(favoritesRepository.favoriteCollections()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ favorites ->
                val collectionIds = findCollectionIds(productId, favorites)

                when {
                    // The current collection is filtered out, leaving the other lists that also
                    // hold the product.
                    collectionIds.isNotEmpty() && currentCollection != null -> {
                        dialogEvent.setValue(
                            DialogState.DeleteDialog(
                                productId,
                                collectionIds.filter { it != currentCollection }.toCollection(ArrayList())
                            )
                        )
                    }
                    collectionIds.isNotEmpty() && currentCollection == null -> {
                        dialogEvent.setValue(
                            DialogState.DeleteDialog(
                                productId,
                                ArrayList()
                            )
                        )
                    }
                    // Reached only when the product is in no list at all.
                    favorites.collections.isEmpty() && favorites.products.isEmpty() -> {
                        dialogEvent.setValue(
                            DialogState.CreateDialog(productId)
                        )
                    }
                    else -> {
                        dialogEvent.setValue(
                            DialogState.MoveDialog(productId)
                        )
                    }
                }
            }, {
                failureEvent.setValue(it as? Failure)
            }))
    }

    /**
     * Falls back to `Brand.MIASNOV` until a brand has been set.
     */
    val selectedBrand: Brand get() = brandSubject.value ?: Brand.MIASNOV

    /**
     * Suspends while the interactor checks the sales place for the item; `isAlco` is passed
     * through unchanged.
     */
    suspend fun canPurchaseItem(productItem: ProductItem, isAlco: Boolean): Boolean {
        return basketQuantityInteractor.checkSalesPlace(productItem, isAlco)
    }

    /**
     * Same check, for any `IPurchasable` rather than a list row.
     */
    suspend fun canPurchasePurchasable(
        productItem: IPurchasable,
        isAlco: Boolean
    ): Boolean {
        return basketQuantityInteractor.checkSalesPlace(productItem, isAlco)
    }

    /**
     * Sets `isUpdating` on the matching row. A top-level `ProductItem` match stops the loop.
     * Matches inside similar-product carousels are updated, and the scan goes on to later rows.
     * Each change reposts `itemsData`.
     */
    private fun setItemProgressInItems(productItem: ProductItem, progress: Boolean) {
        for (i in items.indices) {
            val item = items[i]
            if (item is ProductItem &&
                item.product.id == productItem.product.id
            ) {
                items[i] = item.copy(isUpdating = progress)
                if (itemsData.value?.state == DataState.SUCCESS) {
                    itemsData.setValue(Data(DataState.SUCCESS, items))
                }
                break
            }
            if (item is ProductSimilarViewItem) {
                val newList = item.products.toMutableList()
                var index = -1
                for (j in newList.indices) {
                    if (newList[j].product.id == productItem.product.id) {
                        index = j
                        break
                    }
                }
                if (index != -1) {
                    newList[index] = newList[index].copy(isUpdating = progress)
                    items[i] = ProductSimilarViewItem(newList)
                    if (itemsData.value?.state == DataState.SUCCESS) {
                        itemsData.setValue(Data(DataState.SUCCESS, items))
                    }
                }
            }
        }
    }

    private fun applyFavoriteInfoToItems(productId: String, favorites: FavoritesInfo) {
        // Matches by `uniqueTag`, so both list rows and the product detail header can be found;
        // with no match the index is -1 and nothing is replaced.
        val index = items.indexOfFirst {
            it.uniqueTag() == productId
        }

        val item = items.getOrNull(index)

        // The product counts as a favorite if it is in the root list or in any collection.
        val isInFavorites = favorites.products.any { it.id == productId } ||
                favorites.collections.any { collection ->
                    collection.items.any { it.id == productId }
                }

        when (item) {
            is ProductItem -> {
                items[index] = item.copy(
                    product = item.product.copy(inFavorites = isInFavorites),
                    favoritesProgress = false
                )
            }

            is ProductMainItem -> {
                items[index] = item.copy(
                    productDetails = item.productDetails.copy(inFavorites = isInFavorites),
                    favoriteProgressVisible = false
                )
            }
        }

        if (itemsData.value?.state == DataState.SUCCESS) {
            itemsData.setValue(Data(DataState.SUCCESS, items))
        }
    }

    /**
     * Uses the same lookup as `applyFavoriteInfoToItems`; it still reposts when no row matches.
     */
    private fun updateFavoriteProgress(productId: String, progress: Boolean) {
        val index = items.indexOfFirst { it.uniqueTag() == productId }

        when (val item = items.getOrNull(index)) {
            is ProductItem -> {
                items[index] = item.copy(favoritesProgress = progress)
            }

            is ProductMainItem -> {
                items[index] = item.copy(favoriteProgressVisible = progress)
            }
        }

        if (itemsData.value?.state == DataState.SUCCESS) {
            itemsData.setValue(Data(DataState.SUCCESS, items))
        }
    }

    /**
     * Stops at the first top-level match. Inside carousels only `quantity` is changed, not the
     * pack mode.
     */
    private fun updateItemQuantity(productItem: ProductItem, quantity: Int, isPack: Boolean) {
        for (i in items.indices) {
            val item = items[i]
            if (item is ProductItem && item.product.id == productItem.product.id) {
                items[i] = item.copy(quantity = quantity, quantityInPackMode = isPack)
                if (itemsData.value?.state == DataState.SUCCESS) {
                    itemsData.setValue(Data(DataState.SUCCESS, items))
                }
                return
            }
            if (item is ProductSimilarViewItem) {
                val newList = item.products.toMutableList()
                val index = newList.indexOfFirst { it.product.id == productItem.product.id }
                if (index != -1) {
                    newList[index] = newList[index].copy(quantity = quantity)
                    items[i] = ProductSimilarViewItem(newList)
                    if (itemsData.value?.state == DataState.SUCCESS) {
                        itemsData.setValue(Data(DataState.SUCCESS, items))
                    }
                }
            }
        }
    }


    /**
     * Same flow as `moveFavoritesCollections`, but toggles a single favorite.
     */
    fun setFavoritesCollections(productId: String, payload: FavoriteSinglePayload) {
        compositeDisposable.add(favoritesRepository.toggleFavorite(payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                updateFavoriteProgress(productId, true)
                pendingFavoriteCount.incrementAndGet()
            }
            .subscribe({
                    applyFavoriteInfoToItems(productId, it)
                pendingFavoriteCount.decrementAndGet()
            }, {
                updateFavoriteProgress(productId, false)
                pendingFavoriteCount.decrementAndGet()
                failureEvent.setValue(it as? Failure)
            }))
    }


    override fun onCleared() {
        // Reset happens before `super.onCleared`, which handles disposal in
        // `AutoDisposeViewModel`.
        basketQuantityInteractor.reset()
        super.onCleared()
    }

    /**
     * Rewrites every filter header with the draft's filled and max counts. It flips
     * `productInDraft` on rows that are not updating.
     */
    private fun applyBeamDraftToItems(beamDraft: BeamDraftState) {
        var changed = false
        for (i in items.indices) {
            // Header rows are replaced unconditionally and do not set `changed`; only a flipped
            // product flag triggers a repost.
            if (items[i] is BeamCatalogFilter) {
                items[i] =
                    BeamCatalogFilter(
                        beamDraft.filledItems,
                        beamDraft.maxItems,
                        brand = selectedBrand
                    )
            }

            val item = items[i]
            // Rows with a save in progress keep their optimistic state until
            // `applyBeamResponseToItems` clears `isUpdating`.
            if (item is ProductItem && !item.isUpdating) {
                val inDraft = beamDraft.beamProducts.any { it.id == item.product.id }
                if (item.productInDraft != inDraft) {
                    items[i] = item.copy(productInDraft = inDraft)
                    changed = true
                }
            }
        }
        if (changed && itemsData.value?.state == DataState.SUCCESS) {
            itemsData.setValue(Data(DataState.SUCCESS, items))
        }
    }

    /**
     * Brings each top-level `ProductItem`'s favorite flag in line with the remote state. Carousel
     * items and the detail header are not touched.
     */
    private fun applyFavoritesStateToItems(favorites: FavoritesInfo) {
        var changed = false
        for (i in items.indices) {
            val item = items[i]
            // Rows with a favorite request in progress are left as they are.
            if (item !is ProductItem || item.favoritesProgress) continue

            val inFavorites = favorites.products.any { it.id == item.product.id } ||
                favorites.collections.any { collection ->
                    collection.items.any { it.id == item.product.id }
                }

            if (item.product.inFavorites != inFavorites) {
                items[i] = item.copy(product = item.product.copy(inFavorites = inFavorites))
                changed = true
            }
        }

        if (changed && itemsData.value?.state == DataState.SUCCESS) {
            itemsData.setValue(Data(DataState.SUCCESS, items))
        }
    }

    /**
     * Sets every idle row's quantity to what the basket holds. For example, a row showing 2 for a
     * product the basket holds 3 of becomes 3, and a product absent from the basket, or a null
     * basket, becomes 0.
     */
    private fun syncQuantities() {
        var changed = false
        for (i in items.indices) {
            val item = items[i]
            if (item is ProductItem && !item.isUpdating) {
                // The lookup includes `isPack`, so piece and pack entries of one product are told
                // apart.
                val basketQty = basket?.findBasketItem(item.product.id, item.isPack)?.quantityExt ?: 0
                if (item.quantity != basketQty) {
                    items[i] = item.copy(quantity = basketQty)
                    changed = true
                }
            }

            val similar = items[i]
            if (similar is ProductSimilarViewItem) {
                val newList = similar.products.toMutableList()
                for (j in newList.indices) {
                    val inner = newList[j]
                    if (inner.isUpdating) continue
                    val basketQty = basket?.findBasketItem(inner.product.id, inner.isPack)?.quantityExt
                        ?: 0
                    if (inner.quantity != basketQty) {
                        newList[j] = inner.copy(quantity = basketQty)
                        // The carousel row is rebuilt from `newList` after each inner change, so
                        // it ends with all changes applied.
                        items[i] = ProductSimilarViewItem(newList)
                        changed = true
                    }
                }
            }
        }
        if (changed && itemsData.value?.state == DataState.SUCCESS) {
            itemsData.setValue(Data(DataState.SUCCESS, items))
        }
    }

    // Id 0 stands for the favorites list outside of any collection
    private fun findCollectionIds(productId: String, favorites: FavoritesInfo): List<Int> {
        val collectionIds = ArrayList<Int>()
        if (favorites.products.any { it.id == productId }) {
            collectionIds.add(0)
        }
        favorites.collections.forEach { collection ->
            if (collection.items.any { it.id == productId }) {
                collectionIds.add(collection.id)
            }
        }
        return collectionIds
    }

    /**
     * Applies the change to `products` first, then sends the whole list for the selected brand. A
     * removal drops only the first entry with that id.
     */
    private fun saveBeamDraft(productItem: ProductItem, add: Boolean) {
        if (!add) {
            val index = products.indexOfFirst { it.id == productItem.product.id }

            if (index != -1) products.removeAt(index)
        } else {
            products.add(productItem.product)
        }

        // The brand is read when the request is built; a brand change while it runs does not
        // redirect it.
        compositeDisposable.add(beamRepository.updateDraft(selectedBrand, products)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs at subscribe time on the calling thread, so the counter is raised before
                // any draft-state emission can be handled.
                setItemProgressInItems(productItem, true)
                pendingAddCount.incrementAndGet()
            }
            .subscribe({
                    applyBeamResponseToItems(productItem, it)
                pendingAddCount.decrementAndGet()
            },
                {
                    // The counter is lowered before progress is cleared. The rollback below then
                    // restores `products` to its state before the change.
                    pendingAddCount.decrementAndGet()
                    setItemProgressInItems(productItem, false)
                    failureEvent.setValue(it as? Failure)
                    // Undo the local change
                    if (add) {
                        val rollbackIndex = products.indexOfFirst { it.id == productItem.product.id }
                        if (rollbackIndex != -1) products.removeAt(rollbackIndex)
                    } else {
                        products.add(productItem.product)
                    }
                }))

    }

    /**
     * Updates every filter header with the response's slot counts for the selected brand. It sets
     * the tapped product's rows to their new draft flag with progress cleared.
     */
    private fun applyBeamResponseToItems(productItem: ProductItem, response: BeamDraftResponse) {
        // A response with no entry for the selected brand only clears the item's progress.
        val beam = response.beam[selectedBrand.value]
        if (beam == null) {
            setItemProgressInItems(productItem, false)
            return
        }
        for (i in items.indices) {
            val item = items[i]
            if (item is BeamCatalogFilter) {
                items[i] = BeamCatalogFilter(
                    beam.slots.filled,
                    beam.slots.max,
                    brand = selectedBrand
                )
            }
            // Unlike `setItemProgressInItems`, this checks all top-level rows and skips carousels.
            if (item is ProductItem && item.product.id == productItem.product.id) {
                val inDraft = beam.products.any { it.id == productItem.product.id }
                items[i] = item.copy(isUpdating = false, productInDraft = inDraft)
            }
        }
        if (itemsData.value?.state == DataState.SUCCESS) {
            itemsData.setValue(Data(DataState.SUCCESS, items))
        }
    }

    /**
     * Reads the product's basket quantity once, or 0 if it is absent, and writes it to the first
     * matching top-level row or to matching carousel items. It posts SUCCESS directly, whatever
     * the current state.
     */
    private fun refreshItemQuantityInItems(productItem: ProductItem) {
        val basketQty = basket?.findBasketItem(productItem.product.id, productItem.isPack)?.quantityExt
            ?: 0
        for (i in items.indices) {
            val item = items[i]
            if (item is ProductItem && productItem.product.id == item.product.id) {
                items[i] = item.copy(quantity = basketQty)
                itemsData.setValue(Data(DataState.SUCCESS, items))
                break
            }
            if (item is ProductSimilarViewItem) {
                val newList = item.products.toMutableList()
                val index = newList.indexOfFirst { it.product.id == productItem.product.id }
                if (index != -1) {
                    newList[index] = newList[index].copy(quantity = basketQty)
                    items[i] = ProductSimilarViewItem(newList)
                    itemsData.setValue(Data(DataState.SUCCESS, items))
                }
            }
        }
    }

    /**
     * Gates the basket stream in `init`; when false, only `basket` and `onBasketChanged` are
     * updated.
     */
    abstract fun shouldSyncBasket(): Boolean

    /**
     * Gates row updates from the draft-state stream; `products` is refreshed either way.
     */
    abstract fun shouldSyncBeamDraft(): Boolean

    /**
     * Gates row updates from the favorites stream.
     */
    abstract fun shouldSyncFavorites(): Boolean

    /**
     * Favorites dialogs
     * to show for a product
     */
    sealed class DialogState {
        data class CreateDialog(val productId: String) : DialogState()
        data class MoveDialog(val productId: String) : DialogState()
        /**
         * `collectionIds` lists the other lists holding the product (0 for the root list); it is
         * empty when no current collection was given.
         */
        data class DeleteDialog(val productId: String, val collectionIds: ArrayList<Int>) :
            DialogState()
    }

}
