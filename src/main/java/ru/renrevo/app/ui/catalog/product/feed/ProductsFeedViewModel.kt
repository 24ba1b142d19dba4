/*
 * Loads a short product feed for one category and publishes it through LiveData. requestData
 * fetches page 1 with the current filters off the main thread and copies the response's title and
 * promo dialog into LiveData. It caps the list at pageSize and pairs each product with its basket
 * quantity before passing the list to the base class. selectCategory changes the filter and runs
 * the same load.
 */
package ru.renrevo.app.ui.catalog.product.feed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import java.time.LocalDateTime
import javax.inject.Inject

class ProductsFeedViewModel @Inject constructor(
    application: Application,
    private val catalogRepository: CatalogApi,
    basketRepository: BasketApi,
    profileRepository: UserApi,
    favoritesRepository: FavoritesApi,
    orderRepository: OrdersApi,
    beamRepository: BeamApi,
    private val helperRepository: AppCache,
) : BaseProductListViewModel(
    application,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository,
) {
    companion object

    /**
     * These are constants: the feed is always a single capped page that is never paged and never
     * shows filters, which matches requestData fetching only page 1 with take(pageSize).
     */
    val isLimitedList: Boolean
        get() = true
    val isPagingEnabled: Boolean
        get() = false
    val showsFilters: Boolean
        get() = false

    override fun shouldSyncBasket(): Boolean = true
    override fun shouldSyncBeamDraft(): Boolean = false
    override fun shouldSyncFavorites(): Boolean = true

    /**
     * Must be assigned before selectCategory or requestData runs, because reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var filters: ProductFilterData
    /**
     * Declared as Long because take expects that type; a response of 25 items is cut to its first
     * 10.
     */
    private val pageSize: Long = 10

    var sortIndex: Int = -1

    val promoDialogTemplate = MutableLiveData<PromoDialogTemplate>()

    val productsLoaded = MutableLiveData<Boolean>()

    val screenTitle = MutableLiveData<String>()

    /**
     * Uses the last time the cache has observed, and falls back to the device clock while none has
     * been posted.
     */
    val currentDateTime: LocalDateTime
        get() = helperRepository.observeTime().value ?: LocalDateTime.now()

    // Narrows the feed to another category and loads it again.
    fun selectCategory(categoryId: Int) {
        filters = filters.copy(categoryId = categoryId)
        requestData()
    }

    // Loads one page of feed products and pairs it with the current basket state.
    fun requestData() {
        reload()
        // The page is always 1, and a null category is sent as 0, while the whole filter object is
        // passed along as well.
        val products = catalogRepository.getProducts(
            currentPage = 1,
            categoryId = filters.categoryId ?: 0,
            beamBrand = null,
            useProfileRegion = false,
            productFilterData = filters
        )
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapIterable { response ->
                response.productListTitle?.let { screenTitle.value = it }
                // These run after observeOn, so LiveData is set on the main thread; a null title
                // or template leaves the previous value unchanged.
                response.promoDialogTemplate?.let { promoDialogTemplate.value = it }
                response.items
            }
            .take(pageSize)
            .toList()
            .zipWith(Single.just(basketRepository.basketSubject()))
            .doOnSubscribe { itemsData.value = Data(DataState.LOADING) }
            .map { pair ->
                val items = pair.first.map { product ->
                    val basketItem: BasketItem? = pair.second.value?.findBasketItem(product.id)
                    // The basket is read once, when map runs, so later basket changes don't update
                    // these items. Quantity uses quantityPack, then quantityExt, else 0. A product
                    // is in pack mode only when quantityPack is non-null.
                    ProductItem(
                        product = product,
                        visibleInfo = arrayListOf(ProductItem.VisibleInfo.MAIN_INFO),
                        quantity = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0,
                        quantityInPackMode = basketItem?.quantityPack != null
                    )
                }
                addItems(items)
            }
        // An error that isn't a Failure is posted with error left null.
        compositeDisposable.add(
            products.subscribe(
                {
                    productsLoaded.value = true
                    // Here items is the inherited list, not the local one built inside map, which
                    // is out of scope at this point.
                    itemsData.value = Data(DataState.SUCCESS, items)
                },
                { error -> itemsData.value = Data(DataState.ERROR, error = error as? Failure) })
        )
    }
}
