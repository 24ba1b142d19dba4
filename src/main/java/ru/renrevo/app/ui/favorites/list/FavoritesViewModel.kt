/*
 * Backs a favorites screen that shows either every favorited product or the items of one chosen
 * collection, in one of two modes: a basket mode with basket quantities and a favoritesMode that
 * shows beam draft data per brand. A BehaviorSubject holds the selected collection id, where -1
 * means nothing is chosen. The init block watches it to set header texts, and requestData combines
 * it with the loaded collections and order info to rebuild the adapter items and a set of
 * visibility LiveData flags. Changing the selection re-runs the combined stream without fetching
 * again. removeCollection and clearCollection report through removeResult and reload only in
 * favoritesMode.
 */
package ru.renrevo.app.ui.favorites.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import beam.BeamCatalogFilter
import collections.CollectionClickHandler
import collections.CollectionsDelegateItem
import collections.FavoritesCollectionListener
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.res.AppResources
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.favorites.FavoriteCollection
import ru.renrevo.core.model.product.Product

class FavoritesViewModel @Inject constructor(
    application: Application,
    private val favoritesRepository: FavoritesApi,
    basketRepository: BasketApi,
    beamRepository: BeamApi,
    profileRepository: UserApi,
    orderRepository: OrdersApi,
    private val helperRepository: AppCache
) : BaseProductListViewModel(
    application, profileRepository,
    basketRepository, orderRepository, favoritesRepository,
    beamRepository
), CollectionClickHandler {

    companion object {
        const val PAGE_SIZE = 8
    }

    /**
     * Holds the current combined stream from requestData, kept outside compositeDisposable so it
     * can be replaced. requestData disposes the old one before subscribing again, and onCleared
     * disposes the last one.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Set to true whenever the selection is reset to -1 by clearSelection or by requestData's
     * missing-collection check, and set back to false at the start of requestData.
     */
    var pending: Boolean = false

    var favoritesMode = false
    var selectingCollection = false
    /**
     * Passed into CollectionsDelegateItem so a tap on a collection reaches onCollectionClick of
     * this view model.
     */
    private val collectionListener = FavoritesCollectionListener(this)
    /**
     * Both lists are overwritten on each successful emission of requestData. The init subscriber
     * and getSelectedCollection read these cached copies, so before the first load every lookup
     * finds nothing.
     */
    var products: List<Product> = emptyList()
    var collections: List<FavoriteCollection> = emptyList()
    /**
     * createDefault makes the init subscriber fire at once with -1. At that point collections is
     * still empty, so the header starts with the general favorites texts.
     */
    private val selectedCollectionId = BehaviorSubject.createDefault(-1)
    val hasProductsLiveData = MutableLiveData<Boolean>()
    val progressVisibleLiveData = MutableLiveData<Boolean>()
    val emptyStateVisibleLiveData = MutableLiveData<Boolean>()

    val collectionTitleLiveData = MutableLiveData<String>()
    val collectionSubtitleLiveData = MutableLiveData<String>()
    val productsEmptyLiveData = MutableLiveData<Boolean>()
    val collectionItemsEmptyLiveData = MutableLiveData<Boolean>()
    val favoriteActionVisibleLiveData = MutableLiveData<Boolean>()
    val beamHintVisibleLiveData = MutableLiveData<Boolean>()

    // Updates the header texts whenever the selected collection changes
    init {
        // Runs synchronously on every onNext. Any id not found in the cached collections,
        // including -1, takes the default branch. For example, if id 5 is emitted while only
        // collections 3 and 7 are loaded, the general title is shown. In that branch requestData
        // is also called, but only when both selectingCollection and favoritesMode are set.
        compositeDisposable.add(selectedCollectionId.subscribe { id ->
            val collection = collections.getOrNull(collections.indexOfFirst { it.id == id })
            if (collection == null) {
                if (selectingCollection && favoritesMode) {
                    requestData()
                }
                collectionTitleLiveData.value = app.getString(AppResources.StringIds.favoritesTitle)
                collectionSubtitleLiveData.value = app.getString(AppResources.StringIds.favoritesSubtitle)
                // Each branch clears the empty flag of the other view, so only the empty state for
                // the current view can remain visible.
                collectionItemsEmptyLiveData.value = false
            } else {
                collectionTitleLiveData.value = collection.name
                collectionSubtitleLiveData.value = app.getString(AppResources.StringIds.collectionSubtitle)
                productsEmptyLiveData.value = false
            }
        })
    }

    val removeResult = SingleLiveEvent<Data<Unit>>()

    /**
     * Maps "nothing selected" to 0 instead of -1: a value of -1 gives 0, and 12 gives 12.
     * clearCollection passes this value on.
     */
    val selectedId: Int
        get() = if (selectedCollectionId.value == null || selectedCollectionId.value == -1) {
            0
        } else {
            selectedCollectionId.value!!
        }

    /**
     * Unlike the rest of the class, this also treats id 0 as the all-favorites view, besides null
     * and -1.
     */
    val isAllSelected: Boolean
        get() = selectedCollectionId.value == null || selectedCollectionId.value == -1
                || selectedCollectionId.value != null && selectedCollectionId.value == 0


    /**
     * Returns whether a collection was selected. Only in that case is the selection reset to -1,
     * which updates the header and the active stream. Otherwise nothing changes.
     */
    fun clearSelection(): Boolean {
        val hasSelection = ((selectedCollectionId.value ?: -1) != -1)
        if (hasSelection) {
            pending = true
            selectedCollectionId.onNext(-1)
        }
        return hasSelection
    }


    fun selectNewCollection(result: AddCollectionResult) {
        // A result without an id is ignored. Otherwise the new id drives both the header
        // subscriber and the active combined stream.
        result.id?.let { selectedCollectionId.onNext(it) }
    }


    fun requestData() {
        reload()
        pending = false
        requestDisposable?.dispose()
        val selectedCollectionIdObservable = selectedCollectionId
        // In favoritesMode, collections are loaded once for the selected brand. Otherwise an
        // unfiltered load is followed by the updates from observeFavorites, so the list is rebuilt
        // whenever those emit.
        val collectionsObservable
                = if (favoritesMode) {
            favoritesRepository.favoriteCollections(selectedBrand).toObservable()
        } else {
            Observable.concat(
                favoritesRepository.favoriteCollections(null).toObservable(),
                favoritesRepository.observeFavorites()
            )
        }
        // Outside favoritesMode, the basket subject itself is wrapped, not its value. The current
        // basket is then read when items are built.
        val orderInfoSingle = if (favoritesMode) {
            beamDraftRequest
        } else {
            Single.just(basketRepository.basketSubject())
        }.toObservable()

        // combineLatest waits until all three sources have emitted once, then emits again whenever
        // any one changes. This is why a click on a collection rebuilds the list from the cached
        // favorites.
        requestDisposable = Observable.combineLatest(
            selectedCollectionIdObservable,
            collectionsObservable,
            orderInfoSingle
        ) { selectedId, favorites, orderInfo ->
            Triple(favorites, selectedId, orderInfo)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                itemsData.value = Data(DataState.LOADING, null, null)
                hasProductsLiveData.value = false
                progressVisibleLiveData.value = false
                favoriteActionVisibleLiveData.value = false
                beamHintVisibleLiveData.value = false
            }
            .subscribe({ triple ->
                val selectedId = triple.second
                products = triple.first.products
                collections = triple.first.collections
                // The selected collection is no longer among the loaded ones. The selection is
                // reset to -1 and this emission is dropped. The -1 then passes through
                // combineLatest, and its emission rebuilds the all-favorites view.
                if (selectedId != -1 && collections.indexOfFirst { it.id == selectedId } == -1) {
                    pending = true
                    selectedCollectionId.onNext(-1)
                    return@subscribe
                }
                val orderInfo = triple.third
                val visibleInfos =
                    if (favoritesMode) {
                        arrayListOf(
                            ProductItem.VisibleInfo.MAIN_INFO,
                            ProductItem.VisibleInfo.INDICATORS, ProductItem.VisibleInfo.BEAM_INFO
                        )
                    } else {
                        arrayListOf(
                            ProductItem.VisibleInfo.MAIN_INFO,
                            ProductItem.VisibleInfo.FAVORITE_ACTION,
                            ProductItem.VisibleInfo.INDICATORS
                        )
                    }
                // The items list is shared with the base class. It is emptied and rebuilt from
                // scratch on every emission.
                items.clear()
                val itemProducts =
                    if (selectedId != -1)
                        collections.firstOrNull { it.id == selectedId }?.items ?: emptyList()
                    else products

                // The beam slot filter heads the list only in favoritesMode with a draft, and only
                // for the all view or a non-empty collection.
                if (favoritesMode && orderInfo is BeamDraftResponse
                    && (itemProducts.isNotEmpty() || selectedId == -1)
                ) {
                    // getValue requires the draft to hold an entry for the current brand value.
                    val slots = orderInfo.beam.getValue(selectedBrand.value).slots
                    items.add(
                        BeamCatalogFilter(
                            slots.filled, slots.max,
                            brand = selectedBrand
                        )
                    )
                }

                // The collection strip appears only on the all view and only when collections
                // exist. Its divider uses the divider color in basket mode and the background
                // color in favoritesMode, where a separate divider line is added after it.
                when (selectedId) {
                    -1 -> {
                        val dividerColorId =
                            if (!favoritesMode) AppResources.ColorIds.divider else AppResources.ColorIds.background
                        if (collections.isNotEmpty()) {
                            items.add(
                                CollectionsDelegateItem(
                                    collections,
                                    dividerColorId,
                                    collectionListener
                                )
                            )
                            if (favoritesMode) {
                                items.add(DividerItem(AppResources.ColorIds.divider, 1))
                            }
                        }
                    }
                }
                // Added on every successful build, between the header items and the products.
                items.add(DividerItem(AppResources.ColorIds.background, 12))
                // For draft data, productInDraft is true when the selected brand's draft products
                // contain an item with the same id. If the brand has no entry, it is false.
                if (orderInfo is BeamDraftResponse) {
                    items.addAll(itemProducts.map { product ->
                        ProductItem(
                            product, if (favoritesMode) {
                                ProductItem.ActionMode.BEAM_ADD
                            } else {
                                ProductItem.ActionMode.BASKET_ADD
                            },
                            visibleInfos,
                            productInDraft = orderInfo.beam[selectedBrand.value]?.products?.any { it.id == product.id }
                                ?: false
                        )
                    })
                } else {
                    // The basket quantity is quantityPack if set, else quantityExt, else 0. The
                    // last argument marks pack counting. For example, with pack null and ext 3,
                    // the quantity is 3 and the flag is false.
                    items.addAll(itemProducts.map { product ->
                        val basket = (orderInfo as? BehaviorSubject<*>)?.value as Basket?
                        val basketItem = basket?.findBasketItem(product.id)
                        ProductItem(
                            product, if (favoritesMode) {
                                ProductItem.ActionMode.BEAM_ADD
                            } else {
                                ProductItem.ActionMode.BASKET_ADD
                            },
                            visibleInfos,
                            basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0,
                            basketItem?.quantityPack != null
                        )
                    })
                }
                // On the all view, the favorite action and beam hint are shown only in basket
                // mode. On a collection view, progressVisible becomes true and the favorite action
                // is shown. In favoritesMode the action is shown only while the collection is
                // empty.
                if (selectedId == -1) {
                    productsEmptyLiveData.value = products.isEmpty()
                    hasProductsLiveData.value = products.isNotEmpty()
                    progressVisibleLiveData.value = false
                    favoriteActionVisibleLiveData.value = !favoritesMode
                    beamHintVisibleLiveData.value = !favoritesMode
                } else {
                    collectionItemsEmptyLiveData.value = itemProducts.isEmpty()
                    hasProductsLiveData.value = itemProducts.isNotEmpty()
                    progressVisibleLiveData.value = true
                    favoriteActionVisibleLiveData.value = true
                    beamHintVisibleLiveData.value = false
                    if (favoritesMode) {
                        favoriteActionVisibleLiveData.value = itemProducts.isEmpty()
                    }
                }
                itemsData.value = Data(DataState.SUCCESS, items, null)
                // True whenever any favorite exists, either among all products or inside some
                // collection.
                emptyStateVisibleLiveData.value =
                    products.isNotEmpty() || collections.any { it.items.isNotEmpty() }
            }, {
                // After an error the stream ends. Nothing updates again until requestData is
                // called.
                hasProductsLiveData.value = false
                progressVisibleLiveData.value = false
                itemsData.value = Data(DataState.ERROR, null, it as? Failure)
                beamHintVisibleLiveData.value = false
                favoriteActionVisibleLiveData.value = false
                productsEmptyLiveData.value = false
                collectionItemsEmptyLiveData.value = false
            })
    }

    /**
     * Together with the two overrides below, this reports which data the base class should keep in
     * sync: the basket only outside favoritesMode, the beam draft only in it, and favorites never.
     */
    override fun shouldSyncBasket(): Boolean {
        return !favoritesMode
    }

    override fun shouldSyncBeamDraft(): Boolean {
        return favoritesMode
    }

    override fun shouldSyncFavorites(): Boolean {
        return false
    }

    /**
     * requestDisposable is not part of compositeDisposable, so it must be disposed here
     * separately.
     */
    override fun onCleared() {
        requestDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Does nothing when no loaded collection matches the selection. On success the selection
     * returns to -1 before SUCCESS is published, and requestData runs here only in favoritesMode.
     */
    fun removeCollection() {
        getSelectedCollection()?.let { collection ->
            compositeDisposable.add(
                favoritesRepository.deleteCollection(collection.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        removeResult.value = Data(DataState.LOADING, null, null)
                    }
                    .subscribe({
                        selectedCollectionId.onNext(-1)
                        removeResult.value = Data(DataState.SUCCESS, null, null)
                        if (favoritesMode) {
                            requestData()
                        }
                    }, {
                        removeResult.value =
                            Data(DataState.ERROR, null, it as? Failure)
                    })
            )
        }
    }

    override fun onCollectionClick(item: FavoriteCollection) {
        // The emitted id updates the header through the init subscriber and rebuilds the list
        // through the active combined stream.
        selectedCollectionId.onNext(item.id)
    }

    /**
     * An unset selection counts as -1. Returns null when the id is not in the cached collections.
     */
    fun getSelectedCollection()
            : FavoriteCollection? {
        val id = selectedCollectionId.value ?: -1
        val index = collections.indexOfFirst { it.id == id }
        return collections.getOrNull(index)
    }

    /**
     * Sends selectedId, which is 0 when nothing is selected. The selection is kept, unlike in
     * removeCollection. Results go to the same removeResult event, so observers see both
     * operations alike.
     */
    fun clearCollection() {
        compositeDisposable.add(
            favoritesRepository.getCollection(selectedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    removeResult.value = Data(DataState.LOADING, null, null)
                }
                .subscribe({
                    removeResult.value = Data(DataState.SUCCESS, null, null)
                    if (favoritesMode) {
                        requestData()
                    }
                }, {
                    removeResult.value = Data(DataState.ERROR, null, it as? Failure)
                })
        )
    }

}
