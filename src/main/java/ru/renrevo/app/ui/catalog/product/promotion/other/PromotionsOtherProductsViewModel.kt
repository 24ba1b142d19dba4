/*
 * Loads the other products of one promotion and turns them into a flat list of section headers and
 * product items, published through itemsData. Every PageState pushed into loadTrigger (reload does
 * this) starts a fetch, and switchMap drops the result of any fetch still running. The loading
 * flag picks the mode: when true, products are paired with the beam draft and marked for adding to
 * it; when false, they are paired with the basket subject and show basket quantities. promotionId
 * must be set before a load is triggered. The items list and productIds are shared state that each
 * load appends to.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other

import app.adapter.DiffItem
import android.app.Application
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import paging.PageState
import app.res.MainResourceIds
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductSimilarViewItem
import ru.renrevo.app.ui.common.adapter.delegates.PaddedTextItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.error.Failure

class PromotionsOtherProductsViewModel @Inject constructor(
    app: Application,
    basketRepository: BasketApi,
    favoritesRepository: FavoritesApi,
    beamRepository: BeamApi,
    profileRepository: UserApi,
    orderRepository: OrdersApi,
    private val catalogRepository: CatalogApi
) : BaseProductListViewModel(
    app,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
) {
    /**
     * Read inside switchMap, so each fetch uses the value current at trigger time; the default of
     * -1 is sent as-is if never set.
     */
    var promotionId: Long = -1
    /**
     * Filled in beam mode and in basket mode with at most one block; cleared only by reload.
     */
    val productIds = mutableListOf<String>()
    /**
     * Replaced by the loaded header, and restored to this string when a load has no header.
     */
    var title: String = app.getString(MainResourceIds.promotionsOtherProductsTitle)

    /**
     * Kept from an earlier load when a later response has a null description.
     */
    var description: String = String.emptyString()
    /**
     * Also drives canRefresh and which of the beam draft or the basket is synced.
     */
    var loading = false

    // Every emitted page state reloads the promotion's other products
    private val loadTrigger: BehaviorSubject<PageState<Unit>> = BehaviorSubject.create()
    fun isLoadingMore(): Boolean = loading
    /**
     * Refresh is allowed only when loading is false.
     */
    fun canRefresh(): Boolean {
        return !loading
    }

    /**
     * The whole list comes from one request, so there is no further page to load.
     */
    fun isSinglePage(): Boolean = true

    /**
     * Subscribed once for the life of the view model; compositeDisposable holds the subscription.
     */
    init {
        compositeDisposable.add(
            loadTrigger.switchMap {
                // The products are paired with the beam draft or with the basket subject
                val single = if (loading) {
                    io.reactivex.rxkotlin.Singles.zip(
                        catalogRepository.promotionOtherProducts(promotionId),
                        beamDraftRequest
                    )
                } else {
                    // The subject itself is wrapped, not its value, so the basket is read at map
                    // time and later basket changes do not trigger a new emission.
                    io.reactivex.rxkotlin.Singles.zip(
                        catalogRepository.promotionOtherProducts(promotionId),
                        io.reactivex.Single.just(basketRepository.basketSubject())
                    )
                }
                single.toObservable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { itemsData.setValue(Data(DataState.LOADING)) }
                    .map {
                        val products = it.first
                        val basket = it.second
                        // Items are only ever appended here; a non-null description becomes the
                        // first added entry, with the extra true flag.
                        products.description?.let {
                            description = it
                            items.add(
                                PaddedTextItem(
                                    it,
                                    16,
                                    8,
                                    true
                                )
                            )
                        }
                        title = products.header ?: app.getString(MainResourceIds.promotionsOtherProductsTitle)
                        // Beam mode: each block adds its header and its products in BEAM_ADD mode;
                        // productInDraft is true only when the selected brand's draft holds a
                        // product with the same id, and false when that brand has no draft entry.
                        if (basket is BeamDraftResponse) {
                            products.items.forEach {
                                items.add(
                                    PaddedTextItem(
                                        it.title,
                                        16,
                                        8
                                    )
                                )
                                productIds.addAll(it.products.map { it.id })
                                val items = it.products.map {
                                    ProductItem(
                                        it,
                                        ProductItem.ActionMode.BEAM_ADD,
                                        productInDraft = basket.beam[selectedBrand.value]?.products?.any { item -> item.id == it.id } == true
                                    )
                                }
                                addItems(items)
                            }
                        }

                        // Basket mode has two layouts: with more than one block, each block
                        // becomes a header plus one ProductSimilarViewItem row; with one block or
                        // none, headers and products are added flat through addItems, and no
                        // blocks adds nothing.
                        if (basket is BehaviorSubject<*>) {
                            if (products.items.size > 1) {
                                products.items.forEach {
                                    val items = it.products.map {
                                        // A null basket value or a product not in the basket gives
                                        // a null item, which yields quantity 0.
                                        val item = (basket.value as? Basket)?.findBasketItem(
                                            it.id
                                        )
                                        // quantityPack wins over quantityExt; for example, pack
                                        // null and ext 3 give quantity 3 with pack mode off.
                                        ProductItem(
                                            it,
                                            quantity = item?.quantityPack ?: item?.quantityExt ?: 0,
                                            quantityInPackMode = item?.quantityPack != null
                                        )
                                    }
                                    // The qualifier is needed because the local val items shadows
                                    // the property.
                                    this@PromotionsOtherProductsViewModel.items.add(
                                        PaddedTextItem(
                                            it.title,
                                            16,
                                            8
                                        )
                                    )
                                    this@PromotionsOtherProductsViewModel.items.add(ProductSimilarViewItem(items.toMutableList()))
                                }
                            } else {
                                products.items.forEach { block ->
                                    items.add(
                                        PaddedTextItem(
                                            block.title,
                                            16,
                                            8
                                        )
                                    )
                                    // Product ids are recorded only in this single-block branch,
                                    // not in the multi-block one.
                                    productIds.addAll(block.products.map { it.id })
                                    val items = block.products.map {
                                        val item = (basket.value as? Basket)?.findBasketItem(
                                            it.id
                                        )
                                        ProductItem(
                                            it,
                                            quantity = item?.quantityPack ?: item?.quantityExt ?: 0,
                                            quantityInPackMode = item?.quantityPack != null
                                        )
                                    }
                                    addItems(items)
                                }
                            }
                        }
                        // Publishes the whole items list, including items added before this
                        // load.
                        Data<List<DiffItem>>(DataState.SUCCESS, items)
                    }
                    .onErrorReturn {
                        // Errors that are not a Failure are published with a null error.
                        Data<List<DiffItem>>(
                            DataState.ERROR,
                            error = it as? Failure
                        )
                    }
            }.subscribe {
                // Clears the refreshing flag on the latest page state, which exists because
                // results only follow a trigger emission.
                loadTrigger.value!!.isRefreshing = false
                itemsData.setValue(it)
            }
        )
    }

    /**
     * Runs the base reload first, clears collected ids, then emits a refreshing page state that
     * starts a new fetch.
     */
    override fun reload() {
        super.reload()
        productIds.clear()
        loadTrigger.onNext(PageState(Unit, isRefreshing = true))
    }

    /**
     * Sync choices mirror the loading mode: the beam draft when true, the basket when false, and
     * favorites in both.
     */
    override fun shouldSyncBeamDraft(): Boolean = loading

    override fun shouldSyncBasket(): Boolean = !loading

    override fun shouldSyncFavorites(): Boolean = true
}
