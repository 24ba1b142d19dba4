/*
 * Holds the slicing sheet's state and rebuilds its row list. updateState passes sliceState a
 * SUCCESS list with a header and one AvailableItem per item. sliceClicked sends the toggle on the
 * io scheduler, handles the result on the main thread and then calls updateState again.
 */
package ru.renrevo.app.ui.basket.slicing

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import app.adapter.DiffItem as ReviewListItem
import repository.BasketRepository
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.basket.adapters.AvailableItem
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.PointTypeBasket

class SlicingViewModel @Inject constructor(private val basketRepository: BasketRepository)
    : BaseViewModel() {

    var basketItems: MutableList<BasketItem>? = null
    var slicingCost: Double? = null
    var slicingInfoTitle: String? = null
    var slicingInfoDescription: String? = null
    val sliceState = MutableLiveData<Data<List<ReviewListItem>>>()
    /**
     * Keys of items whose slicing request is in flight; a key is added on subscribe and removed on
     * success or error.
     */
    private val pendingItemIds: HashSet<String> = hashSetOf()


    fun sliceClicked(basketItem: AvailableItem) {
        // The amount is the weight truncated to Int when there is a weight, else the quantity, so
        // a weight of 1.8 gives 1. The requested state is the opposite of isSliced.
        basketRepository.updateSlicing(
            basketItem.name,
            basketItem.basketItem.weight?.toInt() ?: basketItem.basketItem.quantity,
            !basketItem.isSliced,
            basketItem.basketItem.weight != null,
            PointTypeBasket.Basket,
            true
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs when subscribe is called, before any response, so a list with this item
                // pending is built at once.
                pendingItemIds.add(basketItem.name)
                updateState()
            }
            .subscribe({ basket ->
                basketItems = basket.blocks?.flatMap { it.items ?: emptyList() }
                    ?.filter { basketItem -> basketItem.product.isSlicingAvailable }?.toMutableList()
                pendingItemIds.remove(basketItem.name)
                // The list above is rebuilt from every block's items, keeping only products with
                // slicing available.
                slicingCost = basket.slicingCost
                slicingInfoTitle = basket.slicingInfo?.title
                slicingInfoDescription = basket.slicingInfo?.description
                updateState()
            }, {
                // On failure the list is kept. The updateState below then publishes SUCCESS
                // with the header and the rows as they were.
                pendingItemIds.remove(basketItem.name)
                sliceState.n(Data(DataState.ERROR))
                updateState()
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * The header is always added, even when basketItems is null, so two items give three entries.
     */
    fun updateState() {
        val result = mutableListOf<ReviewListItem>()
        // Header with the slicing info goes first, then the items that can be sliced
        result.add(SlicingHeaderItem(slicingInfoDescription, slicingInfoTitle))
        basketItems?.let {
            result.addAll(
                it.map {
                    AvailableItem(
                        basketItem = it,
                        isSliced = it.isSliced,
                        isSlicingLoading = pendingItemIds.contains(it.product.id))
                }
            )
        }
        sliceState.n(Data(DataState.SUCCESS, result))
    }
}
