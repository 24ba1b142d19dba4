/*
 * Holds the edit-favorites list state and the network calls that save favorites or remove a
 * product. Products and a position-keyed selection map feed two BehaviorSubjects. combineLatest
 * merges them into ProductItems posted to items, and the selection subject alone drives count.
 * items emits nothing until setProducts is first called, because productsSubject has no default
 * value. Network results are observed on the main thread and errors go to favoritesData. A
 * successful removal drops the product and shifts the selection keys, so positions stay aligned
 * with the list.
 */
package ru.renrevo.app.ui.favorites.list.edit

import app.adapter.DiffItem
import app.api.AppCache
import app.api.FavoritesApi
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.renrevo.app.core.extension.toArrayList
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.favorites.FavoritesInfo
import ru.renrevo.core.model.product.Product

class EditFavoritesViewModel @Inject constructor(
    private val favoritesRepository: FavoritesApi,
    private val helperRepository: AppCache
) : DisposableViewModel() {
    /**
     * Keys are list positions, not product ids. selectedSubject always emits this same map
     * instance, so any in-place change is visible to its later combinations.
     */
    private var selectedMap = LinkedHashMap<Int, Boolean>()
    private val favoritesLiveData = MutableLiveData<Data<FavoritesInfo>>()
    val favoritesData: MutableLiveData<Data<FavoritesInfo>> = favoritesLiveData
    private var products: List<Product> = emptyList()
    private val productsSubject = io.reactivex.subjects.BehaviorSubject.create<List<Product>>()
    /**
     * Starting with the empty map makes count post 0 right after construction.
     */
    private val selectedSubject = io.reactivex.subjects.BehaviorSubject.createDefault(selectedMap)
    private val itemsLiveData = MutableLiveData<List<DiffItem>>()
    val items: MutableLiveData<List<DiffItem>> = itemsLiveData
    private val collectionLiveData = MutableLiveData<CollectionInfo>()
    private val countLiveData = MutableLiveData<Int>()
    val count: MutableLiveData<Int> = countLiveData

    init {
        compositeDisposable.add(
            Observable.combineLatest(productsSubject, selectedSubject, { first, second -> Pair(first, second) })
            .map { (products, selectedMap) ->
                products.mapIndexed { index, product ->
                    ProductItem(
                        product = product,
                        isSelected = selectedMap[index] ?: false,
                        isEditable = true
                    )
                }
            }.subscribe { itemsLiveData.postValue(it) }
        )
        compositeDisposable.add(
            selectedSubject.subscribe {
                // Only entries set to true are counted: {0:true, 1:false, 2:true} posts 2.
                countLiveData.postValue(it.count { (_, value) -> value })
            }
        )
    }

    /**
     * Positions never set read as unselected.
     */
    fun isSelected(position: Int) = selectedMap[position] ?: false

    fun setSelected(position: Int, selected: Boolean) {
        selectedMap[position] = selected
        selectedSubject.onNext(selectedMap)
    }

    fun setCollection(collectionInfo: CollectionInfo?) {
        if (collectionInfo != null) collectionLiveData.postValue(collectionInfo)
    }

    /**
     * Posts LOADING on subscribe, then SUCCESS with the response or ERROR. An error that is not a
     * Failure leaves the error field null.
     */
    fun saveCollections(payload: FavoriteSetPayload) {
        compositeDisposable.add(
            favoritesRepository.setFavorites(payload)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { favoritesLiveData.value = Data(DataState.LOADING) }
                .subscribe(
                    { response -> favoritesLiveData.value = Data(DataState.SUCCESS, response) },
                    { error -> favoritesLiveData.value = Data(DataState.ERROR, error = error as? Failure) }
                )
        )
    }

    /**
     * Filters by position: products [A, B, C] with map {0:true, 2:true} gives [A, C].
     */
    val selectedProducts: List<Product>
        get() = products.filterIndexed { id, _ -> selectedMap[id] == true }

    fun setProducts(value: List<Product>) {
        products = value
        productsSubject.onNext(value)
    }

    /**
     * A missing collection and an id of -1 both become 0, so -1 gives 0 and 5 stays 5.
     */
    val currentCollectionId: Int
        get() = collectionLiveData.value?.id?.let { if (it == -1) 0 else it } ?: 0

    fun checkFavorites(productId: String, currentCollection: Int?) {
        compositeDisposable.add(
            favoritesRepository.favoriteCollections()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { favorites ->
                        val collections = arrayListOf<Int>()
                        // Presence in the top-level products list is recorded as collection id 0.
                        if (favorites.products.any { it.id == productId }) {
                            collections.add(0)
                        }
                        for (collection in favorites.collections) {
                            if (collection.items.any { it.id == productId }) {
                                collections.add(collection.id)
                            }
                        }
                        // Drops the current collection, and null keeps every id. If the product is
                        // found in [0, 3, 7] and currentCollection is 3, then [0, 7] is sent as
                        // toCollections.
                        val filteredCollections = collections.filter { currentCollection == null || it != currentCollection }
                        removeProductFromCollection(
                            productId = productId,
                            payload = FavoriteSinglePayload(
                                productId = productId,
                                toCollections = filteredCollections.toArrayList() ?: emptyList()
                            )
                        )
                    },
                    { error -> favoritesLiveData.value = Data(DataState.ERROR, error = error as? Failure) }
                )
        )
    }

    private fun removeProductFromCollection(productId: String, payload: FavoriteSinglePayload) {
        compositeDisposable.add(
            favoritesRepository.toggleFavorite(payload)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The subject, the products field and the position-keyed selection are
                        // all updated together.
                        val list = productsSubject.value?.toMutableList()
                        // findLast matches the last product with this id, and indexOf then gives
                        // its position in the subject's current list.
                        val item = list?.findLast { it.id == productId }
                        if (item != null) {
                            val index = list.indexOf(item)
                            list.remove(item)
                            // Removing index 1 from {0:t, 1:t, 2:t, 3:f} gives {0:t, 1:t, 2:f}.
                            // The removed position's entry is dropped and later keys move down by
                            // one.
                            val shifted = LinkedHashMap<Int, Boolean>()
                            selectedMap.forEach { (pos, sel) ->
                                if (pos < index) shifted[pos] = sel else if (pos > index) shifted[pos - 1] = sel
                            }
                            // Refills the existing instance, which isSelected and the subject's
                            // held value both use, instead of swapping in the new map.
                            selectedMap.clear()
                            selectedMap.putAll(shifted)
                            products = list
                            // The map was already changed in place, so this combined emission
                            // pairs the shorter list with the shifted keys. The next line then
                            // emits the map again, which refreshes count.
                            productsSubject.onNext(list)
                            selectedSubject.onNext(selectedMap)
                        }
                    },
                    { error -> favoritesLiveData.value = Data(DataState.ERROR, error = error as? Failure) }
                )
        )
    }

}
