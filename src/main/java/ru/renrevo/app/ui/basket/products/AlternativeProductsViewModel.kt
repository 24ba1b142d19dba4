package ru.renrevo.app.ui.basket.products

import android.app.Application
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import io.reactivex.rxkotlin.Singles
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.Product
import javax.inject.Inject

class AlternativeProductsViewModel @Inject constructor(
    application: Application,
    basketRepository: BasketApi,
    profileRepository: UserApi,
    favoritesRepository: FavoritesApi,
    beamRepository: BeamApi,
    orderRepository: OrdersApi,
    private val helperRepository: AppCache
) : BaseProductListViewModel(
    application,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
) {

    /**
     * When set, the action's otherProducts are listed and the products field is not used; products
     * only matters while action is null.
     */
    var action: Action? = null
    var products: List<Product> = listOf()
    val emptyEvent = SingleLiveEvent<Boolean>()

    override fun shouldSyncBasket(): Boolean {
        return true
    }

    override fun shouldSyncBeamDraft(): Boolean {
        return false
    }

    override fun shouldSyncFavorites(): Boolean {
        return true
    }

    override fun onBasketUpdated(basket: Basket) {

        // With no action, emptyEvent gets true and nothing more happens. With an action, basket
        // changes trigger nothing here.
        if (action == null) {
            emptyEvent.post(true)
            return
        }

    }

    override fun reload() {
        super.reload()

        // A set action with null otherProducts yields an empty list. It does not fall back to the
        // products field.
        val products = action?.let { it.otherProducts ?: listOf() } ?: products

        compositeDisposable.add(
            Singles.zip(
                io.reactivex.Single.just(products),
                io.reactivex.Single.just(basketRepository.basketSubject())
            )
                .doOnSubscribe { itemsData.value = Data(DataState.LOADING) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { (products, basketUseCase) ->
                        products.map { product ->
                            val basketItem =
                                basketUseCase.value?.findBasketItem(product.id)
                            // quantityPack wins over quantityExt, and a product missing from the
                            // basket gets 0. For example, pack 2 and ext 5 give 2.
                            val quantity =
                                basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
                            // True whenever quantityPack is non-null, even if quantityExt is also
                            // set.
                            val isKitRoot = basketItem?.quantityPack != null
                            return@map ProductItem(
                                product = product,
                                quantity = quantity,
                                quantityInPackMode = isKitRoot
                            )
                        }.also {
                            // New items are appended, so the success state carries every item
                            // loaded so far, not only this batch.
                            items.addAll(it)
                        }
                        itemsData.value = Data(DataState.SUCCESS, items)
                    },
                    {
                        // Errors that are not a Failure reach the ERROR state with a null error.
                        itemsData.value = Data(DataState.ERROR, error = (it as? Failure))
                    }
                )
        )
    }

}
