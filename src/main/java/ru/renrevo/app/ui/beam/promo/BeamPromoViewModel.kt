/*
 * Loads one beam packet for the promo screen and turns its products into list items that carry
 * basket quantities. requestPacketDetails fetches the packet together with the basket subject,
 * rebuilds the inherited item list and publishes the packet. requestPacketConnect fetches packet
 * details, reports its progress through connectState and also publishes the packet on success.
 * Both run on the io scheduler, deliver results on the main thread and keep their subscriptions in
 * compositeDisposable.
 */
package ru.renrevo.app.ui.beam.promo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.basket.findBasketItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamPacketDetails
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.product.Product

class BeamPromoViewModel @Inject constructor(
    application: Application,
    basketRepository: BasketApi,
    profileRepository: UserApi,
    favoritesRepository: FavoritesApi,
    orderRepository: OrdersApi,
    private val beamRepository: BeamApi,
    private val helperRepository: AppCache
) : BaseProductListViewModel(application, profileRepository, basketRepository, orderRepository, favoritesRepository, beamRepository) {

    /**
     * Either request can post the packet here, but only requestPacketDetails posts LOADING and
     * ERROR to it.
     */
    private val packetDetailsState = MutableLiveData<Data<BeamPacketDetails>>()
    private val connectState = MutableLiveData<Data<Unit>>()

    val isBeamInfoVisible = true

    val isFilterVisible = false

    val isSortVisible = false

    /**
     * Only the basket sync hook returns true; beam draft and favorites sync stay off.
     */
    override fun shouldSyncBasket(): Boolean = true

    override fun shouldSyncBeamDraft(): Boolean = false

    override fun shouldSyncFavorites(): Boolean = false

    fun getConnectState(): MutableLiveData<Data<Unit>> = connectState

    fun getPacketDetailsState(): MutableLiveData<Data<BeamPacketDetails>> = packetDetailsState

    /**
     * Each product becomes a basket-add card showing main info, beam info and indicators. The old
     * items are cleared first, so a repeated load replaces the cards instead of duplicating them.
     */
    private fun updateProductItems(products: List<Product>, basket: Basket) {
        val infos = arrayListOf(
            ProductItem.VisibleInfo.MAIN_INFO,
            ProductItem.VisibleInfo.BEAM_INFO,
            ProductItem.VisibleInfo.INDICATORS
        )
        val productItems = products.map {
            val basketItem = basket.findBasketItem(it.id)
            // Pack quantity takes priority. Pack 3 with ext 5 gives 3 in pack mode, pack null with
            // ext 5 gives 5 outside pack mode, and no basket line gives 0.
            ProductItem(
                product = it,
                actionMode = ProductItem.ActionMode.BASKET_ADD,
                visibleInfo = infos,
                quantity = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0,
                quantityInPackMode = basketItem?.quantityPack != null,
            )
        }
        items.clear()
        addItems(productItems)
        itemsData.value = Data(DataState.SUCCESS, items)
    }

    /**
     * Errors go only to connectState, and a throwable that is not a Failure leaves the error null.
     * On success the product items are not rebuilt.
     */
    fun requestPacketConnect(packetId: Int) {
        compositeDisposable.add(
            beamRepository.getPacketDetails(packetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { connectState.value = Data(DataState.LOADING) }
                .subscribe({ res ->
                    connectState.value = Data(DataState.SUCCESS)
                    packetDetailsState.value = Data(DataState.SUCCESS, res.packet)
                }, { exp ->
                    connectState.value = Data(DataState.ERROR, error = exp as? Failure)
                })
        )
    }

    /**
     * Single.just captures the subject at call time, but its value is read only in the success
     * callback.
     */
    fun requestPacketDetails(packetId: Int) {
        compositeDisposable.add(
            // The basket subject is paired with the packet so product counts can be read from it
            beamRepository.getPacketById(packetId)
                .zipWith(Single.just(basketRepository.basketSubject()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    packetDetailsState.value = Data(DataState.LOADING)
                }
                .subscribe({
                    // If the basket has no value yet, the old item list stays, but the packet
                    // still reports SUCCESS.
                    it.second.value?.let { basket ->
                        updateProductItems(it.first.packet.products, basket)
                    }
                    packetDetailsState.value = Data(DataState.SUCCESS, it.first.packet)
                }, {
                    packetDetailsState.value = Data(DataState.ERROR, error = it as? Failure )
                })
        )
    }


}
