/*
 * Keeps a lookup of the current basket's items by product id in step with the repository's basket
 * stream. The subscription starts in init, so the map stays empty until the first basket arrives
 * on the main thread. After each basket arrives, the map is rebuilt and then a SUCCESS event is
 * posted.
 */
package ru.renrevo.app.ui.catalog.product.list

import javax.inject.Inject
import app.api.BasketApi
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.basket.BasketItem

class ProductBasketViewModel @Inject constructor(
    private val basketRepository: BasketApi
) : BaseViewModel() {

    /**
     * Posted only after the map has been rebuilt, so the map already holds the new basket when
     * this fires.
     */
    private val basketResult = SingleLiveEvent<Data<Unit>>()
    private val textEvent = SingleLiveEvent<String>()

    // products map
    private val itemsByProductId = mutableMapOf<String, BasketItem>()


    init {
        compositeDisposable.add(
            basketRepository.basketSubject().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { basket ->
                    itemsByProductId.clear()
                    // A null basket or item list leaves the map empty. If two items share a product
                    // id, the later one overwrites the earlier.
                    basket?.basketItems?.forEach {
                        itemsByProductId.put(it.product.id, it)
                    }
                    basketResult.postValue(Data(DataState.SUCCESS, Unit))
                }
        )
    }
}
