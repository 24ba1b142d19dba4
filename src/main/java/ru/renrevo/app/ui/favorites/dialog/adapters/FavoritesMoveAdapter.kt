/*
 * Builds the item list for a dialog that picks collections to move favorites into. The list holds
 * a move title and a default collection with id 0. When any other collection exists, it also holds
 * a divider, a collections title, the collections added in this dialog and the remaining stored
 * collections. Setting favoritesInfo or calling addNewCollection rebuilds the whole list, and each
 * rebuild preselects collections from the current transaction into the shared selections map.
 * setTransaction only stores its value, so it must be called before favoritesInfo is set for
 * preselection to take effect.
 */
package ru.renrevo.app.ui.favorites.dialog.adapters

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import android.content.Context
import androidx.collection.SparseArrayCompat
import items.CollectionItem
import items.TitleItem
import javax.inject.Inject
import app.res.ColorIds
import app.res.MainResourceIds
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.app.domain.model.favorites.FavoriteSetTransaction
import ru.renrevo.app.domain.model.favorites.FavoriteSingleTransaction
import ru.renrevo.app.domain.model.favorites.FavoriteTransaction
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.core.model.favorites.FavoriteCollection
import ru.renrevo.core.model.favorites.FavoritesInfo
import ru.renrevo.core.model.product.Product

class FavoritesMoveAdapter  @Inject constructor(
    private val context: Context,
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    private val addedCollections = mutableListOf<CollectionItem>()
    private var collectionInfo: CollectionInfo? = null
    /**
     * Selection state keyed by collection id, where 0 is the default collection. Rebuilds only add
     * true entries and never remove keys.
     */
    val selections = LinkedHashMap<Int, Boolean>()

    var favoritesInfo: FavoritesInfo? = null
        set(value) {
            field = value
            favoriteCollections = value?.collections ?: emptyList()
            products = value?.products ?: emptyList()

            generateAdapterItems()
        }
    private var transaction: FavoriteTransaction? = null
    private var favoriteCollections: List<FavoriteCollection> = emptyList()
    private var products: List<Product> = emptyList()

    // Marks the collections that already contain the transaction's target as selected
    private fun preselectCollections(collectionsInfo: List<CollectionItem>) {
        val selectedCollections = ArrayList<Int>()
        // Example: a single transaction for product 7, found in the default products and in
        // collection 3, selects ids 0 and 3. A set transaction selects only its target collection
        // id.
        when (transaction){
            is FavoriteSingleTransaction -> {
                val productId = (transaction as FavoriteSingleTransaction).targetProductId
                if (products.any { it.id == productId }) selectedCollections.add(0)
                favoriteCollections.forEach { collection ->
                    if (collection.items.any { it.id == productId }) selectedCollections.add(collection.id)
                }
            }
            is FavoriteSetTransaction -> selectedCollections.add((transaction as FavoriteSetTransaction).targetCollectionId)
            null -> {}
        }
        if(selectedCollections.isNotEmpty()){
            collectionsInfo.forEach {
                // Matching is by id alone, so every item that shares a selected id is marked.
                if(selectedCollections.contains(it.collectionInfo.id)) {
                    it.setSelected(true)
                    selections[it.collectionInfo.id] = true
                }
            }
        }
    }

    private fun generateAdapterItems(){
        val items = mutableListOf<DiffItem>()
        val titleItem = TitleItem(context.getString(MainResourceIds.moveTitle))
        val titleItem2 = TitleItem(context.getString(MainResourceIds.collectionsTitle))
        val defaultCollectionItem = CollectionItem(CollectionInfo(0, context.getString(MainResourceIds.defaultCollectionName)))
        items.add(titleItem)
        items.add(defaultCollectionItem)

        // The divider and second title appear only when there is at least one collection besides
        // the default one.
        if (favoriteCollections.isNotEmpty() || addedCollections.isNotEmpty()) {
            items.add(DividerItem(ColorIds.divider, 1))
            items.add(titleItem2)
        }

        if (addedCollections.isNotEmpty()) {
            items.addAll(addedCollections)
        }

        favoriteCollections.forEach { collection ->
            if(addedCollections.none { it.collectionInfo.id == collection.id && collection.name == it.collectionInfo.name }){
                items.add(CollectionItem(CollectionInfo(collection.id, collection.name)))
            }
        }

        preselectCollections(items.asSequence().filter { it is CollectionItem }.map { it as CollectionItem }.toList())

        setItems(items)
    }

    /**
     * Returns true for an empty map as well as when every entry is false.
     */
    fun isNothingSelected(): Boolean = selections.values.none { it }

    fun addNewCollection(value: CollectionInfo?){
        // A null value adds nothing but still rebuilds and re-preselects the list.
        value?.let { addedCollections.add(CollectionItem(it)) }
        generateAdapterItems()
        collectionInfo = value
    }

    fun setTransaction(value: FavoriteTransaction?){
        transaction = value
    }
}
